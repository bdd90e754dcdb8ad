/*
 * Holds a custom chat element: an int type code, a preview text with its colour, and optional
 * payload objects for the sincerely, hide, contact, gift and router-list kinds. Nothing in the
 * class ties elemType to the payload fields. Setting one payload does not clear the others, and
 * unset payloads stay null.
 */
package com.peldatra.lianaishu.entity;

import com.peldatra.lianaishu.entity.Basic.ContactElem;
import com.peldatra.lianaishu.entity.Basic.GiftElem;
import com.peldatra.lianaishu.entity.Basic.HideElem;
import com.peldatra.lianaishu.entity.Basic.Router;
import com.peldatra.lianaishu.entity.Basic.SincerelyElem;

import java.util.List;

public class CustomElem {
    /**
     * Type codes run from 11 to 17; elemType defaults to 0, which matches none of them, so an
     * unset element is distinct from CUSTOM_ELEM_TYPE_NONE (11).
     */
    public static final int CUSTOM_ELEM_TYPE_NONE = 11;
    public static final int CUSTOM_ELEM_TYPE_TEXT_TIP = 12;
    public static final int CUSTOM_ELEM_TYPE_GIFT = 13;
    public static final int CUSTOM_ELEM_TYPE_ACTION = 14;
    public static final int CUSTOM_ELEM_TYPE_SINCERELY = 15;
    public static final int CUSTOM_ELEM_TYPE_HIDE = 16;
    public static final int CUSTOM_ELEM_TYPE_CONTACT = 17;
    int elemType=0;
    String lastMsgText;
    /**
     * The colour is kept as a plain string; no format is checked or parsed here.
     */
    String lastMsgTextColor;
    SincerelyElem sincerelyElem;
    HideElem hideElem;
    ContactElem contactElem;
    GiftElem giftElem;
    /**
     * Null until set; an empty list and no list are separate states.
     */
    List<Router> routersElem;

    public int getElemType() {
        return elemType;
    }

    public void setElemType(int elemType) {
        this.elemType = elemType;
    }

    public GiftElem getGiftElem() {
        return giftElem;
    }

    public void setGiftElem(GiftElem giftElem) {
        this.giftElem = giftElem;
    }

    public List<Router> getRoutersElem() {
        return routersElem;
    }

    public void setRoutersElem(List<Router> routersElem) {
        this.routersElem = routersElem;
    }

    public SincerelyElem getSincerelyElem() {
        return sincerelyElem;
    }

    public void setSincerelyElem(SincerelyElem sincerelyElem) {
        this.sincerelyElem = sincerelyElem;
    }

    public HideElem getHideElem() {
        return hideElem;
    }

    public void setHideElem(HideElem hideElem) {
        this.hideElem = hideElem;
    }

    public ContactElem getContactElem() {
        return contactElem;
    }

    public void setContactElem(ContactElem contactElem) {
        this.contactElem = contactElem;
    }

    public String getLastMsgText() {
        return lastMsgText;
    }

    public void setLastMsgText(String lastMsgText) {
        this.lastMsgText = lastMsgText;
    }

    public String getLastMsgTextColor() {
        return lastMsgTextColor;
    }

    public void setLastMsgTextColor(String lastMsgTextColor) {
        this.lastMsgTextColor = lastMsgTextColor;
    }
}
