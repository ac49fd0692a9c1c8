/*
 * Builds the same letter-grouped lists as ContactAdapter, on top of BaseMultiItemQuickAdapter.
 * Layouts are registered for view type 0 (item_character) and type 1 (item_contact). The rows it
 * draws come from the data list passed to super, each with the view type its item reports. The
 * resultList and characterList built once in the constructor are read only by getScrollPosition.
 */
package com.dranodor.kuaiche.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.Contact;
import com.dranodor.kuaiche.bean.FriendBean;
import com.dranodor.kuaiche.util.ContactComparator;
import com.dranodor.kuaiche.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactsAdapter extends BaseMultiItemQuickAdapter<FriendBean.DataDTO.Data, BaseViewHolder> {
    private List<String> mContactList; // 联系人列表
    private List<Contact> resultList;   // 结果列表
    private List<String> characterList; // 字符列表
    private List<FriendBean.DataDTO.Data> list;

    public ContactsAdapter(List<FriendBean.DataDTO.Data> data) {
        super(data);
        // Types 0 and 1 are the same values as the ContactAdapter.ITEM_TYPE ordinals used in
        // handleContact.
        addItemType(0, R.layout.item_character);
        addItemType(1, R.layout.item_contact);
        this.list = data;
        handleContact();
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean.DataDTO.Data item) {
        // Type 0 rows get no text here. Type 1 rows show the nickname of their data item.
        if (helper.getItemViewType() == 1){
            helper.setText(R.id.contact_name, item.getNickname());
        }
    }

    private void handleContact() {
        mContactList = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        for (int i = 0; i<list.size(); i++){
            String pingYin = Utils.getPingYin(list.get(i).getNickname());
            // As in ContactAdapter, an empty pinyin is listed as "#", and the index keeps nicknames
            // that share a pinyin apart.
            if (TextUtils.isEmpty(pingYin)){
                pingYin = "#";
            }
            pingYin += "/" + i;
            map.put(pingYin, list.get(i).getNickname());
            mContactList.add(pingYin);
        }

        if (mContactList.size()>1){
            Collections.sort(mContactList, new ContactComparator());
        }
        resultList = new ArrayList<>();
        characterList = new ArrayList<>();
        for (int i = 0; i<mContactList.size(); i++){
            String contactName = mContactList.get(i);
            String firstName = ("" + contactName.charAt(0)).toUpperCase(Locale.ENGLISH);
            if (!characterList.contains(firstName)) {
                // A one-character string's hashCode is its character code, so only 'A'–'Z' get
                // their own header, and everything else falls under "#".
                if (firstName.hashCode() >= 65 && firstName.hashCode() <= 90) {
                    characterList.add(firstName);
                    resultList.add(new Contact(firstName, ContactAdapter.ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                } else {
                    if (!characterList.contains("#")) {
                        characterList.add("#");
                        resultList.add(new Contact("#", ContactAdapter.ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                    }
                }
            }
            // Unlike ContactAdapter, contact rows here keep only the name, with no image or id.
            resultList.add(new Contact(map.get(contactName), ContactAdapter.ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal()));
        }
    }

    /**
     * Returns -1 when the tag is not one of the header letters built in handleContact.
     */
    public int getScrollPosition(String tag) {
        if (characterList.contains(tag)) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getmName().equals(tag)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
