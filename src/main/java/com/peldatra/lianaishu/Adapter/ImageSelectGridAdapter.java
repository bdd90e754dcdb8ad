/*
 * Drives a grid of picked media with a trailing add cell shown while fewer than mSelectMax items
 * are chosen. Every cell uses one layout: the add cell calls OnAddPicClickListener, and each
 * picture cell loads its media through Glide and has a delete button that removes the item from
 * mList in place. setSelectList and update replace the list reference and getData returns it, so
 * callers and the adapter work on the same list object.
 */
package com.peldatra.lianaishu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldatra.lianaishu.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected  OnItemClickListener mItemClickListener;
    /**
     * When false, set through the third constructor, the delete button is hidden on every cell,
     * the add cell included.
     */
    private Boolean mAllowDel = true;
    /**
     * 选择回调
     */
    private OnAddPicClickListener mOnAddPicClickListener;
    private LayoutInflater mInflater;
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Default cap of 9; setSelectMax changes it and takes effect the next time the count is read.
     */
    private int mSelectMax = 9;

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener mOnAddPicClickListener,Boolean editable) {
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        mAllowDel = editable;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    /**
     * Unlike update, this does not notify, so the grid only redraws on a later notify or layout
     * pass.
     */
    public void setSelectList(List<LocalMedia> list){
        mList = list;
    }

    public void update(List<LocalMedia> pictureList) {
        mList = pictureList;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // With a cap of 9, three items give four cells (three pictures plus add); nine items give
        // nine cells and no add cell.
        if (mList.size() < mSelectMax) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at position mList.size(), the last one; when the list is full the
        // count equals its size, so no position matches.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the type only changes how onBindViewHolder
        // fills it.
        View view = mInflater.inflate(R.layout.item_select_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 判断是否显示添加照片
     */
    private boolean isShowAddItem(int position) {
        int size = mList.size() == 0 ? 0 : mList.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //未达到最大数量，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.ivSelectPic.setImageResource(R.drawable.ic_add_image);
            // The add action is bound to the image view, not itemView.
            holder.ivSelectPic.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE rather than GONE keeps the delete button's space in the cell.
            holder.llDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.llDelete.setVisibility(View.VISIBLE);
            holder.llDelete.setOnClickListener(v -> {
                // The position is read when clicked, not at bind time, because earlier deletions
                // shift items.
                int index = holder.getAdapterPosition();
                // 这里有时会返回-1造成数据下标越界
                if (index != RecyclerView.NO_POSITION) {
                    mList.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds from the removed index onward; deleting index 2 of five items leaves
                    // four and rebinds cells from 2, so shifted cells and the add cell refresh.
                    notifyItemRangeChanged(index, mList.size());
                }
            });
            LocalMedia media = mList.get(position);
            int pictureType = media.getMimeType();
            String path = "";
            // Cropped but not compressed uses the crop path; compressed, whether cropped or not,
            // uses the compressed path; anything else uses the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // Audio gets a fixed placeholder and no Glide load.
            if (pictureType == PictureMimeType.ofAudio()) {
                holder.ivSelectPic.setImageResource(R.drawable.pic_audio_placeholder);
            } else {
                // DiskCacheStrategy.ALL caches both the source image and the centre-cropped
                // result.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.colorPrimaryDark)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.ivSelectPic);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // A listener is attached only if one was set before this bind, and it reports the
                // adapter position at click time.
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();

                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
        // Runs after both branches so it overrides any visibility set above.
        if(!mAllowDel){
            holder.llDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the cell's image view and its delete button, looked up once when the view is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSelectPic;
        AppCompatImageView llDelete;


        public ViewHolder(View view) {
            super(view);
            ivSelectPic = view.findViewById(R.id.iv_select_pic);

            llDelete = view.findViewById(R.id.ll_delete);
        }
    }


    public interface OnItemClickListener {
        /**
         * item 点击事件
         */
        void onItemClick(int position, View v);
    }


    /**
     * 设置item的监听事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }
}
