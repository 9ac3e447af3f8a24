/*
 * Shows one thumbnail per page in a ViewPager. On pages whose one-based number is listed in
 * votePositions, and while the carousel vote flag is "Y", it also shows a vote button. Pressing it
 * looks up the matching TypedEntry, passes its action text to the OnTextSubmitListener and, when
 * the entry has a URL, opens that URL with an ACTION_VIEW intent. actionUrl, action and
 * actionPosition form one set of fields for the whole adapter, so each click refills them for its
 * own page before reading them. No page state is saved or restored.
 */
package com.caldano.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.callbacks2.OnTextSubmitListener;
import com.caldano.objects.ThumbnailItem;
import com.caldano.objects.TypedEntry;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class CarouselPagerAdapter extends PagerAdapter {

    private ArrayList<ThumbnailItem> images = new ArrayList<>();
    private ArrayList<TypedEntry> actions = new ArrayList<>();
    /**
     * Page numbers separated by any non-digit characters, for example "1,3" or "2 | 4"; read by
     * isVotePosition.
     */
    private String votePositions;
    private LayoutInflater inflater;
    private Context context;
    private OnTextSubmitListener actionListener;
    /**
     * Filled by applyActionForPosition and read straight after it in the click handler; every page
     * shares them.
     */
    private String actionUrl, action;
    private int actionPosition;

    public CarouselPagerAdapter(Context context, ArrayList<ThumbnailItem> images, ArrayList<TypedEntry> actions, String votePositions, OnTextSubmitListener actionListener) {
        this.images = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.actions = actions;
        this.votePositions = votePositions;
        this.actionListener = actionListener;
    }

    /**
     * Copies url, action and page from the entry whose page equals the given page number. With
     * several matches the last one wins. With none, the earlier values stay. These fields are
     * shared by all pages.
     */
    private void applyActionForPosition(ArrayList<TypedEntry> actions, int position) {
        try {
            if (actions.size() > 0) {
                for (int i = 0; i < actions.size(); i++) {
                    if (actions.get(i).getPage() == position) {
                        actionUrl = actions.get(i).getUrl();
                        action = actions.get(i).getAction();
                        actionPosition = actions.get(i).getPage();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVotePosition(int position) {
        // Splitting on runs of non-digits turns "1, 3,5" into "1", "3" and "5", so position 3
        // matches "3". A leading separator yields an empty first piece, which matches no number.
        // "03" does not match 3 because strings are compared. Callers check votePositions with
        // AppUtils.isEmpty first.
        for (String entry : votePositions.split("\\D+")) {
            if (entry.equals(String.valueOf(position))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so the pager matches a
        // view only to itself.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.carousel_image_layout, container, false);
        // Pages are numbered from one in votePositions and in the action entries, so ViewPager
        // index 0 is page 1.
        int pos = position + 1;
        try {
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.temp_image_iv);
            imageView.setImageBitmap(images.get(position).getThumbnail());
            Button voteButton = (Button) imageLayout.findViewById(R.id.vote_btn);
            // Hidden first so that a page shows the button only when every condition below holds.
            voteButton.setVisibility(View.GONE);
            if (!AppUtils.isEmpty(votePositions) && TextUtils.equals(CamsApplication.getCarouselVoteFlag(), "Y")) {
                if (isVotePosition(pos)) {
                    voteButton.setVisibility(View.VISIBLE);
                    applyActionForPosition(actions, pos);
                }
            }
            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared before the lookup because another page's instantiation may have left
                    // its values in the shared fields. If no entry matches this page, the listener
                    // gets a null action and no URL is opened.
                    actionUrl = null;
                    action = null;
                    actionPosition = 0;
                    applyActionForPosition(actions, pos);
                    Intent intent = new Intent();
                    intent.putExtra("carousel_action_url", actionUrl);
                    intent.putExtra("carousel_action", action);
                    intent.putExtra("carousel_action_position", actionPosition);

                    // The conditions are checked again at click time, so a flag that changed after
                    // the page was built stops the action.
                    if (!AppUtils.isEmpty(votePositions) && TextUtils.equals(CamsApplication.getCarouselVoteFlag(), "Y")) {
                        if (isVotePosition(pos)) {
                            actionListener.onTextEntered(action);
                            if (actionUrl != null) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl));
                                context.startActivity(browserIntent);
                            }
                        }
                    }
                }
            });
            // Index 0 puts the new page first among the container's children; destroyItem removes
            // the same view.
            container.addView(imageLayout, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageLayout;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no adapter state to keep, so restoreState has nothing to
        // read.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
