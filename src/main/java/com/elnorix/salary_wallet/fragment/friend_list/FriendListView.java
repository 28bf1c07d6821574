/*
 * Callbacks FriendListImpl uses to show and hide progress and to deliver the parsed friends.
 */
package com.elnorix.salary_wallet.fragment.friend_list;

import com.elnorix.salary_wallet.models.FriendList;

import java.util.ArrayList;

public interface FriendListView {

    void showProgressDialog();

    void hideProgressDialog();

    void showFriendList(ArrayList<FriendList> arrayListFriendList);


}
