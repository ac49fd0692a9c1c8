/*
 * Turns a list of friends into an alphabetical RecyclerView list, with a letter header row before
 * each group. The constructor builds the rows once through handleContact: resultList holds headers
 * and contacts in display order, and characterList holds the header letters that exist.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all key on the ordinals of ITEM_TYPE.
 * getScrollPosition maps an index letter to the row of its header. A tap on a contact row reports
 * that friend's id, name and image through the listener given to setListen.
 */
package com.dranodor.kuaiche.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranodor.kuaiche.R;
import com.dranodor.kuaiche.bean.Contact;
import com.dranodor.kuaiche.bean.FriendBean;
import com.dranodor.kuaiche.util.ContactComparator;
import com.dranodor.kuaiche.util.GlideUtils;
import com.dranodor.kuaiche.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                 mContext;
    private LayoutInflater          mLayoutInflater;
    private List<FriendBean.DataDTO.Data> mList;
    private List<String>            mContactList; // 联系人列表
    private List<Contact>           resultList;   // 结果列表
    private List<String>            characterList; // 字符列表
    /**
     * Checked only when a contact row is bound. A listener set after rows are on screen reaches
     * them only once they are bound again.
     */
    private OnClickListen listen;

    public void setListen(OnClickListen listen) {
        this.listen = listen;
    }

    /**
     * The ordinals 0 (header) and 1 (contact) are the view-type ids, and ContactsAdapter reuses
     * them.
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }

    public ContactAdapter(Context mContext, List<FriendBean.DataDTO.Data> mList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mList = mList;

        // Rows are built only here. Later changes to mList do not show until a new adapter is
        // made.
        handleContact();
    }

    /**
     * Builds the display rows. The maps are keyed by pinyin and the friend's index, so two
     * nicknames that share a pinyin keep their own name, image and id.
     */
    private void handleContact() {
        mContactList = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        Map<String,String> imgs = new HashMap<>();
        Map<String,String> ids = new HashMap<>();
        for (int i = 0; i<mList.size(); i++){
            String pingYin = Utils.getPingYin(mList.get(i).getNickname());
            // An empty or null pinyin is listed as "#".
            if (TextUtils.isEmpty(pingYin)){
                pingYin = "#";
            }
            // The index makes every key unique. Example: two friends at positions 0 and 3 whose
            // nicknames give the pinyin "li" become "li/0" and "li/3".
            pingYin += "/" + i;
            map.put(pingYin, mList.get(i).getNickname());
            imgs.put(pingYin, mList.get(i).getImg());
            ids.put(pingYin, mList.get(i).getId()+"");
            mContactList.add(pingYin);
        }

        Log.e("handleContact: ", mContactList.size()+"");
        if (mContactList.size()>1){
            // The order of keys, and so of rows, comes from ContactComparator. A list of 0 or 1
            // keys is left as it is.
            Collections.sort(mContactList, new ContactComparator());
        }
        resultList = new ArrayList<>();
        characterList = new ArrayList<>();
        for (int i = 0; i<mContactList.size(); i++){
            String contactName = mContactList.get(i);
            // Only the key's first character picks the group. For example, "li/0" gives "L" and
            // "#/5" gives "#".
            String firstName = ("" + contactName.charAt(0)).toUpperCase(Locale.ENGLISH);
            if (!characterList.contains(firstName)) {
                // For a one-character string, hashCode equals the character's code, so this tests
                // for 'A' through 'Z'. Digits, '#' and any other character share a single "#"
                // header.
                if (firstName.hashCode() >= 65 && firstName.hashCode() <= 90) {
                    characterList.add(firstName);
                    resultList.add(new Contact(firstName, ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                } else {
                    if (!characterList.contains("#")) {
                        characterList.add("#");
                        resultList.add(new Contact("#", ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                    }
                }
            }
            // Each contact row follows any header added for it. Its name, image and id are looked
            // up under the same unique key.
            resultList.add(new Contact(map.get(contactName), ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal(),imgs.get(contactName),ids.get(contactName)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return resultList.get(position).getmType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()){
            return new CharacterHolder(mLayoutInflater.inflate(R.layout.item_character, parent, false));
        }else {
            return new ContactHolder(mLayoutInflater.inflate(R.layout.item_contact, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header row shows only its letter.
        if (holder instanceof CharacterHolder){
            ((CharacterHolder) holder).mTextView.setText(resultList.get(position).getmName());
        }else if (holder instanceof ContactHolder){
            ((ContactHolder) holder).mTextView.setText(resultList.get(position).getmName());
            GlideUtils.loadImage(resultList.get(position).getImg(), ((ContactHolder) holder).iv);
            if (listen!=null){
                ((ContactHolder) holder).llContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured at bind time, which matches the row because
                        // resultList is never changed after the constructor.
                        listen.onClick(resultList.get(position).getId(), resultList.get(position).getmName(),
                                resultList.get(position).getImg());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return resultList == null ? 0 : resultList.size();
    }

    /**
     * Returns the index of the first row whose name equals the tag, or -1 when no header exists
     * for that letter.
     */
    public int getScrollPosition(String tag) {
        if (characterList.contains(tag)) {
            for (int i = 0; i<resultList.size(); i++) {
                if (resultList.get(i).getmName().equals(tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public class CharacterHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        CharacterHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.character);
        }
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        LinearLayout llContact;
        ImageView iv;

        ContactHolder(View itemView) {
            super(itemView);
            iv = (ImageView)itemView.findViewById(R.id.iv_user);
            mTextView = (TextView) itemView.findViewById(R.id.contact_name);
            llContact = (LinearLayout) itemView.findViewById(R.id.ll_contact);

        }
    }

    /**
     * Arguments come in the order id, name, image, as passed from onBindViewHolder.
     */
    public interface OnClickListen{
        void onClick(String userId, String name,String img);
    }

}
