/*
 * Hosts the app's main screen: a toolbar, a navigation drawer whose header shows the stored
 * profile photo, email, name, points and an inbox count, and a content area that swaps fragments.
 * Drawer selections either swap a fragment through replaceFragment, which keys each fragment and
 * its back-stack entry by its class's simple name, or start another activity. Each fragment switch
 * sets the toolbar title first, and back navigation works out the title again from the tag of the
 * fragment left on top. Application.preferences feeds the header and the inbox badge, which is
 * recomputed on resume and whenever updateInbox is called.
 */
package com.elnorix.salary_wallet;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.elnorix.salary_wallet.activity.GmailLoginActivity;
import com.elnorix.salary_wallet.activity.MoreappsActivity;
import com.elnorix.salary_wallet.activity.NotificatioOfferListActivity;
import com.elnorix.salary_wallet.activity.SupportUsActivity;
import com.elnorix.salary_wallet.fragment.CreaditHistoyFragment;
import com.elnorix.salary_wallet.fragment.FriendListFragmnet;
import com.elnorix.salary_wallet.fragment.GiftCardHistoryFragmnet;
import com.elnorix.salary_wallet.fragment.GiftCrdFragment;
import com.elnorix.salary_wallet.fragment.TaskBanner;
import com.elnorix.salary_wallet.utils.PointUpdate;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,PointUpdate{
    private static final String TAG = "MainActivity";
    CircularImageView circularImageView;
    TextView textEmail,txtName,txtPoint,txtAppbar;
    NavigationView navigationView;
    RelativeLayout layoutInbox;
    private PublisherInterstitialAd mInterstitialAd;
    private boolean mAdIsLoading;
    /**
     * Holds 0 or 1 from nextInt(2), which decides which interstitial ad unit id is used.
     */
    int randomNum;
    /**
     * Bound by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.txtInboxCount)
    TextView txtInboxCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        txtAppbar=(TextView)findViewById(R.id.txtAppbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // nextInt(2) returns 0 or 1, so the first branch picks ad unit 1 and the second picks ad
        // unit 2.
        randomNum = new Random().nextInt(2);
        mInterstitialAd = new PublisherInterstitialAd(this);
        if (randomNum==0)
            mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen1());
        else   if (randomNum==1)
            mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen2());
        else
            mInterstitialAd.setAdUnitId(Application.preferences.getAdMobFulScreen3());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
//                 Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdClosed() {
//                 Code to be executed when the interstitial ad is closed.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
//                 Code to be executed when an ad request fails.
            }
        });
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        navigationView.setItemTextColor( ColorStateList.valueOf(getApplicationContext().getResources().getColor(R.color.colorWhite)));
        // The NavigationView's first child is its menu list; the cast relies on that, and the
        // divider decoration then draws a line between menu items.
        NavigationMenuView navMenuView = (NavigationMenuView) navigationView.getChildAt(0);
        navMenuView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        View header=navigationView.getHeaderView(0);
        textEmail=(TextView)header.findViewById(R.id.textEmail);
        txtName=(TextView)header.findViewById(R.id.txtName);
        txtPoint=(TextView)header.findViewById(R.id.txtPoint);
        layoutInbox=(RelativeLayout) header.findViewById(R.id.layoutInbox);

        circularImageView=(CircularImageView) header.findViewById(R.id.imageViewProfile);
        // With no stored photo URL, the placeholder and error drawables make the header fall back
        // to the default picture; otherwise Picasso loads the URL and shows the same drawable
        // while loading or on failure.
        if (Application.preferences.getPhotoUrl().length()==0){
            Picasso.with(this)
                    .load(String.valueOf(getResources().getDrawable(R.drawable.bbay)))
                    .placeholder(getResources().getDrawable(R.drawable.bbay))
                    .error(getResources().getDrawable(R.drawable.bbay))
                    .into(circularImageView);
        }
        else
        {
            Picasso.with(this)
                    .load(Application.preferences.getPhotoUrl())
                    .placeholder(getResources().getDrawable(R.drawable.bbay))
                    .error(getResources().getDrawable(R.drawable.bbay))
                    .into(circularImageView);
        }
        Log.d("Imageurl",""+Application.preferences.getPhotoUrl());

        textEmail.setText(Application.preferences.getEmail());

        txtName.setText(Application.preferences.getF_UserName());



        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Syncs the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();
        // Makes Task the first fragment and so the first back-stack entry, which onBackPressed
        // treats as the bottom of the stack.
        showTask();

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Fragment items swap the content area; support, rate us and more apps open another screen
        // and leave the current fragment and title unchanged.
        if (id == R.id.nav_task) {
            showTask();
        } else if (id == R.id.nav_gift_card) {
            showGiftCard();
        } else if (id == R.id.nav_giftcard_history) {
            showGiftCardHistory();
        } else if (id == R.id.nav_creadit_history) {
            showCreditHistory();
        } else if (id == R.id.nav_support) {
            showSupport();
        } else if (id == R.id.nav_rate_us) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Opens the stored app update link with ACTION_VIEW, so whichever app handles that
            // link shows it.
            i.setData(Uri.parse(Application.preferences.getAppUpdateLink()));
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
        } else if (id == R.id.nav_more_apps) {
            showMoreApps();
        } else if (id == R.id.nav_friend_list) {
            showFriendList();
        } else if(id == R.id.nav_logout){
            showLogout();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed after every selection, including unrecognised ids.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        int offer=0;
        int notification=0;
        // The badge total is offer plus notification, with an empty stored string counting as 0.
        // For example, offer "3" and notification "" give 3 and a visible badge; "0" and "0" give
        // text 0 but the badge stays hidden. A non-empty value that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        if (Application.preferences.getoffer().equals("") && Application.preferences.getnotification().equals("")) {
            txtInboxCount.setVisibility(View.INVISIBLE);
        }
        else {
            if (!Application.preferences.getoffer().equals("")) {
                offer = Integer.valueOf(Application.preferences.getoffer());
            }
            if (!Application.preferences.getnotification().equals("")) {
                notification = Integer.valueOf(Application.preferences.getnotification());
            }
            int totalInbox = (offer + notification);
            txtInboxCount.setText(String.valueOf(totalInbox));
            if (totalInbox > 0) {
                txtInboxCount.setVisibility(View.VISIBLE);
            } else {
                txtInboxCount.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    public void updateInbox() {
        int offer=0;
        int notification=0;
        if (Application.preferences.getoffer().equals("") && Application.preferences.getnotification().equals("")) {
            txtInboxCount.setVisibility(View.INVISIBLE);
        }
        else {

            if (!Application.preferences.getoffer().equals("")) {
                offer = Integer.valueOf(Application.preferences.getoffer());
            }
            if (!Application.preferences.getnotification().equals("")) {
                notification = Integer.valueOf(Application.preferences.getnotification());
            }
            int totalInbox = (offer + notification);
            txtInboxCount.setText(String.valueOf(totalInbox));
            if (totalInbox > 0) {
                txtInboxCount.setVisibility(View.VISIBLE);
            } else {
                txtInboxCount.setVisibility(View.INVISIBLE);
            }
        }
    }
    @OnClick(R.id.layoutInbox)
    public void onclickInbox(){
        Intent i=new Intent(this, NotificatioOfferListActivity.class);
        startActivity(i);
    }
    @Override
    protected void onActivityResult (int requestCode,
                                     int resultCode,
                                     Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the TaskBanner fragment found under its class-name
        // tag, so such a fragment must be in the manager when a result comes back.
        TaskBanner taskBanner = (TaskBanner)  getSupportFragmentManager().findFragmentByTag(TaskBanner.class.getSimpleName());

        taskBanner.onActivityResult(requestCode, resultCode, data);

    }


    private void showLogout() {

        // The dialog uses a translucent full-screen theme, so the custom layout_dialog provides
        // the whole visible box.
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        TextView taxtMessage=(TextView)dialog.findViewById(R.id.taxtMessage);
        TextView txtNo=(TextView)dialog.findViewById(R.id.txtNo);
        // The No button is made visible so the user can cancel from this dialog.
        txtNo.setVisibility(View.VISIBLE);
        taxtMessage.setText(R.string.r_u_sure_logout);
        dialog.show();
        TextView txtOk=(TextView)dialog.findViewById(R.id.txtOk);

        txtOk.setText("Yes");
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the login state and the stored user name before opening the login screen;
                // finish removes this activity so Back cannot return to it.
                Application.preferences.setIsLogin("logout");
                Application.preferences.setF_UserName("");
                Application.preferences.setIsFromWhwre("1");

                Intent i=new Intent(MainActivity.this, GmailLoginActivity.class);

                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    private void showFriendList() {
        txtAppbar.setText("Friend List");
        FriendListFragmnet friendListFragmnet=new FriendListFragmnet();
        replaceFragment(friendListFragmnet,FriendListFragmnet.class.getSimpleName());
    }

    private void showSupport() {
        Intent i=new Intent(this, SupportUsActivity.class);
        startActivity(i);
    }

    private void showCreditHistory() {
        txtAppbar.setText("Credit History");
        CreaditHistoyFragment creaditHistoyFragment=new CreaditHistoyFragment();
        replaceFragment(creaditHistoyFragment,CreaditHistoyFragment.class.getSimpleName());
    }

    private void showGiftCardHistory() {
        txtAppbar.setText("Gift Card History");
        GiftCardHistoryFragmnet giftCardHistoryFragmnet=new GiftCardHistoryFragmnet();
        replaceFragment(giftCardHistoryFragmnet,GiftCardHistoryFragmnet.class.getSimpleName());
    }

    private void showGiftCard() {

        txtAppbar.setText("Gift Vouchar");
        GiftCrdFragment giftCrdFragment=new GiftCrdFragment();
        replaceFragment(giftCrdFragment,GiftCrdFragment.class.getSimpleName());
    }

    private void showTask() {
         txtAppbar.setText("Task");
        TaskBanner taskBanner=new TaskBanner();
        replaceFragment(taskBanner,TaskBanner.class.getSimpleName());

    }
    public void showMoreApps(){
    Intent i=new Intent(this, MoreappsActivity.class);
    startActivity(i);
}
    private void changePasswird() {
        txtAppbar.setText("Working");

    }

    /**
     * popBackStackImmediate with flag 0 pops every entry above the one named tag and keeps that
     * entry on top. With the stack Task, Gift Card, Credit History, choosing Task pops the other
     * two and returns true, so no new transaction runs. If tag is already on top, nothing is
     * popped, but findFragmentByTag finds it, so again nothing is added. Only a fragment that is
     * not there yet replaces the content and is pushed under its own tag.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        boolean isPopped = fm.popBackStackImmediate(tag, 0);
        if (!isPopped && fm.findFragmentByTag(tag) == null) { //fragment not in back stack, create it.
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // With one entry left, which is normally the Task fragment from onCreate, the activity
        // finishes instead of popping to an empty content area.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
                Fragment f = getSupportFragmentManager().findFragmentById(R.id.content);
                // After the pop, the new top fragment's tag picks its show method, which resets
                // the toolbar title. Its replaceFragment call finds that tag already on top and
                // adds nothing.
                updateAppbar(f);
            }
        }
    }

    private void updateAppbar(Fragment f) {
        if (f != null) {

            // Tags are the simple class names that replaceFragment was given; an unmatched tag
            // leaves the title as it is.
            String fragClassName = f.getTag();
            if (fragClassName.equals(TaskBanner.class.getSimpleName())) {
                showTask();
            }else if (fragClassName.equals(GiftCrdFragment.class.getSimpleName())) {
                showGiftCard();
            }else if (fragClassName.equals(GiftCardHistoryFragmnet.class.getSimpleName())) {
                showGiftCardHistory();
            } else if (fragClassName.equals(CreaditHistoyFragment.class.getSimpleName())) {
                showCreditHistory();
            } else if (fragClassName.equals(FriendListFragmnet.class.getSimpleName())) {
                showFriendList();
            }
        }
    }

    @Override
    public void updatePoint(String pointvalue) {
    // Shows the given string in the header's point field as it is, with no formatting.
    txtPoint.setText(pointvalue);
    }
}
