/*
 * Builds a bottom-sheet menu dialog from item lists collected by the Builder. create puts HOME
 * items first, then up to four top items, then the remaining menu items into one vertical list,
 * and fills up to four fixed drawer slots in the header from the drawer items. Each list row and
 * drawer slot reports its item to the OnMenuItemClickListener set on the Builder. Once the dialog
 * shows, the sheet is forced to its expanded state. menuView and hasDrawer, set during create, let
 * hideExtraDivider and showExtraDivider toggle the header divider afterwards.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.taobao.windmill.biz.R;
import com.taobao.windmill.bundle.WindmillSdk;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;
import com.taobao.windmill.service.ImageLoader2;

import app.network.AppHost;

import java.util.ArrayList;
import java.util.List;

public class WmlMenuDialog extends BottomSheetDialog {
	/**
	 * Root view assigned by create; while it is null the divider methods do nothing.
	 */
	View menuView;
	/**
	 * Whether the builder had drawer items; showExtraDivider reveals the divider only when this is
	 * true.
	 */
	boolean hasDrawer;
	OnMenuItemClickListener listener = null;

	public WmlMenuDialog(@NonNull Context context, int theme) {
		super(context, theme);
	}

	public static class MenuItem {
		public String title = null;
		public String iconUrl = null;
		/**
		 * -1 means no resource; populateMenu uses the resource only when it is above 0 and
		 * otherwise falls back to iconUrl.
		 */
		public int iconRes = -1;
		public String target = null;
		public String subtitle = null;
		/**
		 * Stays null for top and drawer items; create's HOME split and removeMenuItem compare on
		 * it.
		 */
		public IMenuAction.MENU_TYPE menuType = null;
	}

	public static class Builder {
		private CharSequence title;
		private OnMenuItemClickListener listener;
		/**
		 * Items for the vertical list; topItems are placed after the HOME entries, and drawerItems
		 * fill the header slots.
		 */
		private List<MenuItem> menuItems = new ArrayList<>();
		private List<MenuItem> topItems = new ArrayList<>();
		private List<MenuItem> drawerItems = new ArrayList<>();

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder addDrawerItem(String title, String iconUrl, String target, String subtitle) {
			MenuItem menuItem = new MenuItem();
			menuItem.title = title;
			menuItem.iconUrl = iconUrl;
			menuItem.target = target;
			menuItem.subtitle = subtitle;
			drawerItems.add(menuItem);
			return this;
		}

		public Builder addTopItem(String title, String iconUrl, String target, String subtitle) {
			// A fifth or later top item is dropped without notice.
			if (topItems.size() < 4) {
				MenuItem menuItem = new MenuItem();
				menuItem.title = title;
				menuItem.iconUrl = iconUrl;
				menuItem.target = target;
				menuItem.subtitle = subtitle;
				topItems.add(menuItem);
			}
			return this;
		}

		public Builder addMenuItem(String title, int iconRes, String target, String subtitle, IMenuAction.MENU_TYPE type) {
			MenuItem menuItem = new MenuItem();
			menuItem.title = title;
			menuItem.iconRes = iconRes;
			menuItem.target = target;
			menuItem.subtitle = subtitle;
			menuItem.menuType = type;
			menuItems.add(menuItem);
			return this;
		}

		public Builder removeMenuItem(IMenuAction.MENU_TYPE type) {
			// Only the first item of the given type is removed; if none matches, the list is
			// unchanged.
			int foundIndex = -1;
			int size = menuItems.size();
			for (int i = 0; i < size; i++) {
				MenuItem menuItem = menuItems.get(i);
				if (menuItem.menuType == type) {
					foundIndex = i;
					break;
				}
			}
			if (foundIndex > -1) {
				menuItems.remove(foundIndex);
			}
			return this;
		}

		public Builder addCustomItem(String title, String iconUrl, String target, String subtitle) {
			MenuItem menuItem = new MenuItem();
			menuItem.title = title;
			menuItem.iconUrl = iconUrl;
			menuItem.target = target;
			menuItem.subtitle = subtitle;
			menuItem.menuType = IMenuAction.MENU_TYPE.CUSTOM;
			menuItems.add(menuItem);
			return this;
		}

		public Builder setListener(OnMenuItemClickListener listener) {
			this.listener = listener;
			return this;
		}

		public WmlMenuDialog create(Context context) {
			// A null context yields a null dialog rather than an exception.
			if (context == null) {
				return null;
			}
			WmlMenuDialog dialog = new WmlMenuDialog(context, R.style.AliWMLMenuStyle);
			dialog.listener = this.listener;
			// Home items first, then the top items, then all other menu items
			List<MenuItem> homes = new ArrayList<>();
			List<MenuItem> others = new ArrayList<>();
			for (MenuItem item : menuItems) {
				if (item.menuType == IMenuAction.MENU_TYPE.HOME) {
					homes.add(item);
				} else {
					others.add(item);
				}
			}
			// Menu items A, H (HOME) and B with top item T are listed as H, T, A, B.
			homes.addAll(topItems);
			homes.addAll(others);
			final View contentView = createContentView(context, title, homes, listener, dialog, 0);
			dialog.setContentView(contentView);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(final DialogInterface dialogInterface) {
					// Posting waits until after layout, when design_bottom_sheet can be found;
					// setting STATE_EXPANDED keeps the sheet from opening at its peek height.
					contentView.post(new Runnable() {
						@Override
						public void run() {
							FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface)
									.findViewById(android.support.design.R.id.design_bottom_sheet);
							BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
							behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
						}
					});
				}
			});
			dialog.menuView = contentView;
			return dialog;
		}

		View createContentView(final Context context, CharSequence title, List<MenuItem> menuItems,
				final OnMenuItemClickListener listener, final WmlMenuDialog dialog, int type) {
			View container = LayoutInflater.from(context).inflate(R.layout.wml_page_menu, null);
			TextView textView = (TextView) container.findViewById(R.id.wml_title);
			// A null or empty title leaves the layout's own text.
			if (title != null && title.length() > 0) {
				textView.setText(title);
			}
			LinearLayout content = (LinearLayout) container.findViewById(R.id.menu_content_div);
			populateMenu(container, menuItems, listener, content);

			container.findViewById(R.id.menu_close).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The close handler casts context to AppHost, so the dialog must be built from
					// such a context.
					WmlReportUtils.trackButtonClick((AppHost) context, "Close", new Pair<String, String>("miniapp_object_type", "more"));
					if (dialog != null || dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			// hasDrawer is recorded here; the header divider is hidden without drawer items, and
			// the drawer row is shown with them.
			dialog.hasDrawer = !drawerItems.isEmpty();
			if (drawerItems.isEmpty()) {
				container.findViewById(R.id.title_extra_div).setVisibility(View.GONE);
			} else {
				container.findViewById(R.id.drawer).setVisibility(View.VISIBLE);
			}
			return container;
		}

		void populateMenu(View container, List<MenuItem> menuItems, final OnMenuItemClickListener listener, LinearLayout content) {
			// With no list items this returns before the drawer slots are set up, so they keep
			// their layout defaults.
			if (content == null || menuItems == null || menuItems.size() == 0) {
				return;
			}
			Context context = content.getContext();
			int size = menuItems.size();
			for (int i = 0; i < size; i++) {
				final MenuItem item = menuItems.get(i);
				LayoutInflater inflater = LayoutInflater.from(context);
				View view = inflater.inflate(R.layout.wml_page_menu_item, null);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is called directly, so it has to be set on the Builder
						// before create.
						listener.onItemSelected(item);
					}
				});
				ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
				// A resource icon wins over a URL; a default item with iconRes -1 and an iconUrl
				// loads from the URL.
				if (item.iconRes > 0) {
					icon.setImageResource(item.iconRes);
				} else if (item.iconUrl != null) {
					try {
						Uri uri = Uri.parse(item.iconUrl);
						// A URL without a scheme, such as a protocol-relative one, gets http as
						// its scheme before loading.
						if (TextUtils.isEmpty(uri.getScheme())) {
							uri = uri.buildUpon().scheme("http").build();
						}
						ImageLoader2 imageLoader = WindmillSdk.getInstance().getService(ImageLoader2.class);
						imageLoader.loadInto(icon, uri.toString(), null);
					} catch (Exception e) {
						// ignore
					}
				}
				TextView textView = (TextView) view.findViewById(R.id.menu_text);
				textView.setText(item.title);
				content.addView(view);

				// The last row's divider is hidden; with three items, the row at index 2 loses its
				// menu_line.
				if (i + 1 == size) {
					view.findViewById(R.id.menu_line).setVisibility(View.GONE);
				}
			}

			// The three arrays are parallel: index i gives slot i's icon, text and container.
			int[] icons = new int[] { R.id.wml_icon1, R.id.wml_icon2, R.id.wml_icon3, R.id.wml_icon4 };
			int[] texts = new int[] { R.id.wml_text1, R.id.wml_text2, R.id.wml_text3, R.id.wml_text4 };
			int[] contents = new int[] { R.id.drawerContent1, R.id.drawerContent2, R.id.drawerContent3, R.id.drawerContent4 };
			for (int i = 0; i < contents.length; i++) {
				View child = container.findViewById(contents[i]);
				// Slots past the drawer count become INVISIBLE, keeping their space; with two
				// drawer items, slots 3 and 4 are hidden.
				if (i >= drawerItems.size()) {
					child.setVisibility(View.INVISIBLE);
					continue;
				}
				final MenuItem item = drawerItems.get(i);
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onItemSelected(item);
					}
				});
				ImageView icon = (ImageView) container.findViewById(icons[i]);
				ImageLoader2 imageLoader = WindmillSdk.getInstance().getService(ImageLoader2.class);
				// Drawer icon URLs go to the loader as given, without the scheme fix used for list
				// items.
				imageLoader.loadInto(icon, item.iconUrl, null);
				TextView text = (TextView) container.findViewById(texts[i]);
				try {
					text.setText(drawerItems.get(i).title);
					child.setVisibility(View.VISIBLE);
					child.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onItemSelected(item);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public interface OnMenuItemClickListener {
		void onItemSelected(MenuItem item);
	}

	public void hideExtraDivider() {
		if (menuView != null) {
			View div = menuView.findViewById(R.id.title_extra_div);
			// Acts only when the divider is currently visible.
			if (div != null && div.getVisibility() == View.VISIBLE) {
				menuView.findViewById(R.id.title_extra_div).setVisibility(View.GONE);
			}
		}
	}

	public void showExtraDivider() {
		if (menuView != null) {
			View div = menuView.findViewById(R.id.title_extra_div);
			// The divider returns only when there are drawer items and it is currently gone.
			if (div != null && hasDrawer && div.getVisibility() == View.GONE) {
				menuView.findViewById(R.id.title_extra_div).setVisibility(View.VISIBLE);
			}
		}
	}
}
