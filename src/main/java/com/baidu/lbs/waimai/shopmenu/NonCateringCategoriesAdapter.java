/*
 * Feeds the fragment's second-level category list into a CategoriesView. It counts the entries,
 * inflates one text row for each, and on selection copies the chosen category's id and name back
 * into the fragment before asking it to reload. The adapter keeps no data of its own: every read
 * goes through the fragment's categoryInfo field, so rows reflect whatever that field holds when
 * each call is made.
 */
package com.baidu.lbs.waimai.shopmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.NonCateringCategoryInfoModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.CategoriesView;

final class NonCateringCategoriesAdapter implements CategoriesView.CategoryAdapter {
    private NonCateringShopMenuGridFragment fragment;

    NonCateringCategoriesAdapter(NonCateringShopMenuGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        // Returns zero while no category info or detail list is loaded, so the view creates no
        // rows.
        return (this.fragment.categoryInfo == null || this.fragment.categoryInfo.getDetail() == null) ? 0
                : this.fragment.categoryInfo.getDetail().size();
    }

    @Override
    public final View createView(Context context, int position) {
        // The layout is inflated with a null parent, so its root must itself be a TextView for
        // this cast to succeed.
        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.multi_category_item, null);
        view.setText(((NonCateringCategoryInfoModel) this.fragment.categoryInfo.getDetail().get(position)).getCategoryName());
        return view;
    }

    @Override
    public final void onCategorySelected(int position) {
        // Any failure, such as a position past the end of the list, is swallowed and no refresh is
        // triggered; if the name read fails, categoryId may already be updated.
        try {
            Utils.sendStatistic("storepage.storepg.secondcategory", "click");
            // Both fields are written before refreshCategory runs.
            this.fragment.categoryId = ((NonCateringCategoryInfoModel) this.fragment.categoryInfo.getDetail().get(position)).getCategoryId();
            this.fragment.allLabel = ((NonCateringCategoryInfoModel) this.fragment.categoryInfo.getDetail().get(position)).getCategoryName();
            NonCateringShopMenuGridFragment.refreshCategory(this.fragment);
        } catch (Exception e) {
            // ignored
        }
    }
}
