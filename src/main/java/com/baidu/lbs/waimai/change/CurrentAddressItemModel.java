/*
 * Serializable list item model whose getName always returns an empty string.
 */
package com.baidu.lbs.waimai.change;

import me.ele.star.comuilib.model.BaseListItemModel;

public class CurrentAddressItemModel extends BaseListItemModel{

    public static final long serialVersionUID = 3233448156467645245L;

    public String getName() {
		return "";
	}

}
