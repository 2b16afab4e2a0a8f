/*
 * Shows every wallpaper in Constants.IMAGES as a two-column grid of thumbnails beside a slide-out
 * side drawer, and opens MainActivity on the tapped wallpaper. onCreate builds one FeedItem per
 * image and hands the shared feedsList to the inner adapter. The grid's span lookup and the
 * adapter's view types both read each item's ad flag, so full-width ad rows and one-column content
 * rows stay in step. A delayed handler keeps calling updateAdvertisement until it reports success.
 * An interstitial ad is shown after a wallpaper tap when one has loaded, and a new one is
 * requested each time it closes.
 */
package com.dorvilia.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import utilities.AppActions;
import utilities.CustomFonts;

public class GalleryActivityNew extends AppCompatActivity {
    /**
     * Set to the number of images in onCreate.
     */
    int max = 0;

    /**
     * Points at this activity so the anonymous listeners can pass it to helpers that take an
     * activity.
     */
    public AppCompatActivity activity;

    private RecyclerView mRecyclerView;
    private MyRecyclerViewAdapter adapter;
    /**
     * Shared with the adapter by reference, so the grid's span lookup, the click listener and the
     * adapter all index into this same list and a position means the same item everywhere.
     */
    private List<FeedItem> feedsList = new ArrayList<>();
    private ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout drawerLayout;

    private RelativeLayout relaitveLayout_Drawer, mainView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from an activity started for a result cancels any pending retry and tries the
        // ad update at once; once isAdvertismentUpdate is true, the posted task does nothing more.
        updateAdvertismentWithDelay(0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Needs mDrawerToggle, which initDrawer creates during onCreate; syncing after the state
        // is restored makes the toolbar indicator match whether the drawer is open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes only the home button; for that item the drawer panel is opened or
        // closed here, and every other item falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {

            if (drawerLayout.isDrawerOpen(relaitveLayout_Drawer)) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(relaitveLayout_Drawer);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and finishes the activity only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(relaitveLayout_Drawer)) {
            drawerLayout.closeDrawers();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending ad-update retry so the self-rescheduling task stops and does not touch
        // the views after the activity is destroyed.
        advertismentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the layout supplies its own Toolbar, which becomes the
        // action bar below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        activity = this;
        setContentView(R.layout.activitygallery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home button shows the drawer icon and is the item that onOptionsItemSelected treats
        // as the drawer toggle.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_drawer);
        // Creates mDrawerToggle, which onPostCreate, onConfigurationChanged and
        // onOptionsItemSelected all use, so it has to run inside onCreate.
        initDrawer();


        max = Constants.IMAGES.length;

        // Each item built here is a content item whose index is its position in Constants.IMAGES;
        // with 30 images, positions 0 to 29 hold indices 0 to 29, which MainActivity later uses to
        // look the image up again.
        for (int i = 0; i < Constants.IMAGES.length; i++) {
            FeedItem item = new FeedItem(false);
            item.setIndex(i);
            item.setThumbnail(Constants.IMAGES[i]);
            feedsList.add(item);
        }


        indicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicator);
        // The loading indicator starts hidden and appears only while showProgrssForDelay runs.
        indicatorView.smoothToHide();


        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRecyclerViewAdapter(this, feedsList);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, so a content row fills one and wallpapers pair up side by side.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Ad rows take the full width, wallpapers take one column
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the same getIsAD flag as the adapter's getItemViewType, so the
                // span and the row layout agree for every position.
                if (feedsList.get(position).getIsAD()) return 2;
                else return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Taps are resolved to a list position by RecyclerItemClickListener rather than by the
        // view holders.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(activity, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        FeedItem feed = feedsList.get(position);
                        // A wallpaper tap opens the viewer at that image's index with request code
                        // 1, so coming back triggers onActivityResult; an interstitial is shown
                        // over it only if one has finished loading, otherwise the tap just opens
                        // the viewer.
                        if (feed.getIsAD() == false) {
                            Intent intent = new Intent();
                            intent.setClass(GalleryActivityNew.this, MainActivity.class);
                            intent.putExtra("index", feed.getIndex());
                            startActivityForResult(intent, 1);
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        } else {
                            // Tapping an ad row only shows the loading indicator for two seconds.
                            showProgrssForDelay(2000);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // The first update attempt waits 5000 ms; if it fails, retries follow after 7000, 9000,
        // 11000 ms and so on.
        updateAdvertismentWithDelay(5000);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intrestial_Admob_ID));
        requestNewInterstitial();

        // Requests a fresh interstitial whenever the shown one is closed, so a later tap can show
        // another.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    InterstitialAd mInterstitialAd;


    private void requestNewInterstitial() {
        // A default request with no targeting options.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    AVLoadingIndicatorView indicatorView;
    private ProgressBar progressBar;

    /**
     * Shows the indicator and hides it after delay milliseconds; overlapping calls each schedule
     * their own hide, so calls at 0 and 1000 ms with 2000 each hide it at 2000 ms and again at
     * 3000 ms.
     */
    public void showProgrssForDelay(int delay) {
        indicatorView.smoothToShow();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                indicatorView.smoothToHide();
            }
        }, delay);
    }

    public void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        relaitveLayout_Drawer = (RelativeLayout) findViewById(R.id.relaitveLayout_Drawer);
        mainView = (RelativeLayout) findViewById(R.id.mainView);
        // Applies one typeface to every view inside the drawer panel.
        CustomFonts.getCustomFonts(getApplicationContext()).applyFontsOnCompleteView(relaitveLayout_Drawer, CustomFonts.getCustomFonts(getApplicationContext()).avenirBook);


        // The drawer buttons hand this activity to AppActions helpers: share the app, rate it,
        // open the developer's store page, or download one of two other apps by package name.
        findViewById(R.id.buttonShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActions.shareAppWithFriends(activity);
            }
        });

        findViewById(R.id.buttonRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActions.rateThisApp(activity);
            }
        });

        findViewById(R.id.buttonMoreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActions.openStore(activity, "pixzella");
            }
        });

        findViewById(R.id.buttonOs9Wallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActions.downloadApp(activity, "com.pixzella.os9wallpapers");
            }
        });

        findViewById(R.id.buttonNeonWallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppActions.downloadApp(activity, "com.pixzella.neonwallpapers");
            }
        });


        // Both description strings reuse app_name; opening or closing the drawer rebuilds the
        // options menu.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Push the main content aside together with the drawer
                mainView.setTranslationX(slideOffset * drawerView.getWidth());
                // Keeps the drawer drawn above mainView, which is being shifted underneath it, and
                // requests a layout so the new child order takes effect.
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
    }


    /**
     * One grid row: either a wallpaper holding its position in Constants.IMAGES and the image
     * source string, or an ad row; which one is fixed at construction, since isAD has no setter.
     */
    public class FeedItem {
        private int index;
        private String thumbnail;
        private boolean isAD;

        FeedItem(boolean isAdvertisment) {
            this.isAD = isAdvertisment;
        }

        public int getIndex() {
            return this.index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean getIsAD() {
            return isAD;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Adapts feedsList to two row layouts, choosing the layout per position from the item's ad
     * flag; it holds the list by reference, so changes to feedsList show after
     * notifyDataSetChanged.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private android.widget.AdapterView.OnItemClickListener onItemClickListener;

        public android.widget.AdapterView.OnItemClickListener getOnItemClickListener() {
            return onItemClickListener;
        }

        public void setOnItemClickListener(android.widget.AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private List<FeedItem> feedItemList;

        private Context mContext;

        public MyRecyclerViewAdapter(Context context, List<FeedItem> feedItemList) {
            this.feedItemList = feedItemList;
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = null;


            if (viewType == AD_TYPE) {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_nativead, viewGroup, false);
                return (new AdViewHolder(v));

            } else {
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_recycleview, viewGroup, false);
                return (new ContentViewHolder(v));
            }

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

            FeedItem feedItem = this.feedItemList.get(position);
            // Switches on the holder's own type, so each cast below matches the layout the holder
            // was created with.
            switch (viewHolder.getItemViewType()) {
                case CONTENT_TYPE: {
                    ContentViewHolder currentViewHolder = (ContentViewHolder) viewHolder;

                    if (getItemViewType(position) == CONTENT_TYPE) {
                        // Picasso loads the thumbnail string asynchronously, showing the
                        // placeholder while loading and also if loading fails.
                        Picasso.with(mContext).load(feedItem.getThumbnail())
                                .error(R.drawable.placeholder)
                                .placeholder(R.drawable.placeholder)
                                .into(currentViewHolder.imageView);

                        // Shows the zero-based image index, converted to text.
                        currentViewHolder.textView.setText(feedItem.getIndex() + "");
                    }

                }
                break;
                case AD_TYPE: {
                    AdViewHolder currentViewHolder = (AdViewHolder) viewHolder;
                    if (getItemViewType(position) == AD_TYPE) {


                    }
                }
                break;
                default: {

                }
                break;
            }


        }

        @Override
        public int getItemCount() {
            // One row per feed item, ad rows included.
            return feedItemList.size();
        }


        @Override
        public int getItemViewType(int position) {
            // AD_TYPE is 1 and CONTENT_TYPE is 0; these are the viewType values that
            // onCreateViewHolder and onBindViewHolder branch on.
            if (this.feedItemList.get(position).getIsAD())
                return AD_TYPE;
            else
                return CONTENT_TYPE;

        }


        /**
         * Holds the views of the native ad row; setTextSize with a plain number uses scaled
         * pixels, so the title is 15 sp and the description 10 sp.
         */
        class AdViewHolder extends RecyclerView.ViewHolder {
            protected ImageView imageViewWide;
            protected ImageView imageView;
            protected TextView textViewTitle;
            protected TextView textViewDescription;
            protected AppCompatButton buttonInstall;


            public AdViewHolder(View view) {
                super(view);
                imageViewWide = (ImageView) view.findViewById(R.id.imageVieWide);
                imageView = (ImageView) view.findViewById(R.id.iconImageView);
                textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
                textViewDescription = (TextView) view.findViewById(R.id.textViewDescription);

                buttonInstall = (AppCompatButton) view.findViewById(R.id.buttonInstall);
                textViewTitle.setTextSize(15);
                textViewDescription.setTextSize(10);

            }
        }

        /**
         * Holds the thumbnail image and index label of a wallpaper row.
         */
        class ContentViewHolder extends RecyclerView.ViewHolder {

            protected ImageView imageView;
            protected TextView textView;

            public ContentViewHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.thumbnail);
                this.textView = (TextView) view.findViewById(R.id.title);
            }
        }

    }

    /**
     * Becomes true after the first successful updateAdvertisement, after which the retry task
     * stops calling it.
     */
    public boolean isAdvertismentUpdate = false;
    final int AD_TYPE = 1;
    final int CONTENT_TYPE = 0;
    /**
     * Stride, in images, between passes of the loop in updateAdvertisement.
     */
    int AD_FACTOR = 10;
    /**
     * Counts passes of that loop and keeps growing across calls, since nothing resets it.
     */
    int spanCounter = 0;


    /**
     * Returns false when MyApp's app list is null or empty after refreshing it, which makes the
     * caller schedule another try; otherwise runs its loop, asks the adapter to rebind all rows
     * and returns true.
     */
    public boolean updateAdvertisement() {

        int scrollStart = 0;
        Random random = new Random();

        MyApp.refreshAppList();
        if (MyApp.appList == null)
            return false;
        if (MyApp.appList.size() == 0)
            return false;

        // Steps through image positions in strides of AD_FACTOR, stopping before the last
        // AD_FACTOR images: with 25 images and a factor of 10 it runs for 0 and 10, two passes,
        // each drawing a random position within the app list.
        for (int i = scrollStart; i < Constants.IMAGES.length - AD_FACTOR; i += AD_FACTOR) {
            spanCounter++;
            int current_app_index = random.nextInt(MyApp.appList.size());


        }

        // Both are null-checked, so a call before onCreate has set them up only skips the refresh.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (mRecyclerView != null)
            mRecyclerView.invalidate();

        return true;
    }

    private final Handler advertismentHandler = new Handler();

    // Keeps retrying with a growing delay until the app list is available; a new call replaces the
    // pending retry, and destroying the activity ends it.
    public void updateAdvertismentWithDelay(final int delay) {
        // Clearing first keeps at most one retry pending at a time; it also removes anything else
        // queued on this handler, which only this method posts to.
        advertismentHandler.removeCallbacksAndMessages(null);
        advertismentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdvertismentUpdate)
                    isAdvertismentUpdate = updateAdvertisement();
                if (!isAdvertismentUpdate) {
                    // Each failure waits 2000 ms longer than the last: a first delay of 0 gives
                    // retries after 2000, 4000, 6000 ms.
                    updateAdvertismentWithDelay(delay + 2000);
                }
            }
        }, delay);
    }
}
