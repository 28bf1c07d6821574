/*
 * Declares the one request a friend-list screen makes to load its entries.
 */
package com.elnorix.salary_wallet.fragment.friend_list;

public interface FriendListPresontor {
    void getFriendList();
}
