/*
 * Moves a changeable-dish card to its next group when its title view reports a change, and
 * broadcasts that over the event bus so listeners can refresh. It then sends a click statistic
 * picked by the card's name.
 */
package com.baidu.lbs.waimai.rank;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.model.EatWhatMainPageModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import de.greenrobot.event.EventBus;

final class ChangeableDishChangeListener implements EatWhatTitleItemView.ChangeListener {

	private EatWhatChangeableDishGroupItem groupItem;

	ChangeableDishChangeListener(EatWhatChangeableDishGroupItem groupItem) {
		this.groupItem = groupItem;
	}

	@Override
	public final void onChange() {
		EatWhatMainPageModel.EatWhatCardDataModel cardData = groupItem.cardItem.getCard_data();
		if (cardData != null) {
			int index = cardData.getCurrentGroup();
			final int size = cardData.getMaxGroup();
			// A size of 0 would make the modulo divide by zero, so the group is left alone then.
			if (size > 0) {
				index++;
				// Wraps around: with 3 groups, group 2 becomes 3 % 3 = 0.
				cardData.setCurrentGroup(index % size);
				// Posted only when the group actually moved, with an empty message and the
				// EAT_WHAT_NOTIFY type.
				EventBus.getDefault().post(
						new MessageEvent("", MessageEvent.Type.EAT_WHAT_NOTIFY));
			}
			// Runs even when no group change happened; a name matching none of the four sends no
			// statistic.
			String cardName = groupItem.cardItem.getCard_name();
			if (cardName.equals("eatandeat")) {
				StatUtils.sendStatistic("chishapage.selfrecommend.eatandeat.next",
						"click");
			} else if (cardName.equals("nearbyeat")) {
				StatUtils.sendStatistic("chishapage.selfrecommend.paihang.next",
						"click");
			} else if (cardName.equals("dailytedish")) {
				StatUtils.sendStatistic("chishapage.selfrecommend.tejia.change",
						"click");
			} else if (cardName.equals("dailynewdish")) {
				StatUtils.sendStatistic("chishapage.selfrecommend.new.change",
						"click");
			}
		}
	}
}
