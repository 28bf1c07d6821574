/*
 * Fetches the friend list through FriendListImpl when ListScreenFragment calls load. The result
 * comes back to showFriendList, which shows each friend as a name line and an email line, or a
 * message when there are none.
 */
package com.elnorix.salary_wallet.fragment;

import com.elnorix.salary_wallet.fragment.friend_list.FriendListImpl;
import com.elnorix.salary_wallet.fragment.friend_list.FriendListView;
import com.elnorix.salary_wallet.models.FriendList;

import java.util.ArrayList;

/**
 * The users who entered my invite code.
 */
public class FriendListFragmnet extends ListScreenFragment implements FriendListView {

    @Override
    void load() {
        new FriendListImpl(getActivity(), this).getFriendList();
    }

    @Override
    public void showFriendList(ArrayList<FriendList> arrayListFriendList) {
        ArrayList<String> rows = new ArrayList<>();
        for (FriendList friend : arrayListFriendList) {
            rows.add(friend.getStrName() + "\n" + friend.getStrEmailId());
        }
        showRows(rows, "No friend has used your code yet.");
    }
}
