/*
 * Shows a small option dialog for one skin that always offers select and, unless its type is 0,
 * also offers delete. newInstance passes the skin's type and url through the arguments.
 * onCreateView rebuilds them into a private SkinItem, and onClick hands that item to SkinManager
 * and then asks the application-wide skin updater to refresh.
 */
package com.prisario.music.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;

public final class SkinOptionFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Only type and url are carried across, so any other SkinItem field keeps the value new
     * SkinItem() gives it.
     */
    private SkinItem skinItem = new SkinItem();

    public static SkinOptionFragment newInstance(SkinItem skinItem) {
        SkinOptionFragment skinOptionFragment = new SkinOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", skinItem.type);
        bundle.putString("url", skinItem.url);
        skinOptionFragment.setArguments(bundle);
        return skinOptionFragment;
    }

    @Override
    protected final boolean isTranslucent() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            // If the arguments lack "type", the type defaults to 10, which is not 0, so the delete
            // row stays visible.
            skinItem.type = getArguments().getInt("type",
                    10);
            skinItem.url = getArguments().getString("url");
        }
        View contentView = inflater.inflate(samsung.music.player.newpro.appshouse.R.layout.dialog_skin_option, null);
        contentView.findViewById(samsung.music.player.newpro.appshouse.R.id.skin_select).setOnClickListener(this);
        // Type 0 hides both the delete row and its divider and binds no listener, so only select
        // can be tapped.
        if (skinItem.type == 0) {
            contentView.findViewById(samsung.music.player.newpro.appshouse.R.id.skin_delete).setVisibility(View.GONE);
            contentView.findViewById(samsung.music.player.newpro.appshouse.R.id.skin_divider).setVisibility(View.GONE);
        } else {
            contentView.findViewById(samsung.music.player.newpro.appshouse.R.id.skin_delete).setOnClickListener(this);
        }
        setWindowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return contentView;
    }

    @Override
    public final void onClick(View view) {
        // The dialog closes on any tap, even one on neither button.
        dismiss();
        if (view.getId() == samsung.music.player.newpro.appshouse.R.id.skin_select) {
            // The skin and its mode are stored before update runs, so the refresh sees the new
            // choice.
            SkinManager.setCurrentSkin(activity, skinItem);
            SkinManager.setSkinMode(activity, 1);
            MyApplication.skinUpdater.update();
        } else if (view.getId() == samsung.music.player.newpro.appshouse.R.id.skin_delete) {
            // Delete changes no skin mode and only triggers the refresh afterwards.
            SkinManager.deleteSkin(activity, skinItem);
            MyApplication.skinUpdater.update();
        }

    }

}
