/*
 * A nav-bar menu button whose menu never offers the complaints entry and whose CUSTOM items cannot
 * be removed.
 */
package app.network;

import com.taobao.windmill.bundle.container.widget.navbar.IMenuAction;

public class ComplaintsMenu extends NavMenuButton {

	public ComplaintsMenu(AppHost host) {
		super(host);
	}


	@Override
	public void removeMenuItem(IMenuAction.MENU_TYPE type) {
		// Null and CUSTOM types are ignored. Every other type is removed from the inherited
		// menuItems.
		if (type == null || type == IMenuAction.MENU_TYPE.CUSTOM) {
			return;
		}
		this.menuItems.removeMenuItem(type);
	}

	@Override
	protected void buildMenuItems(com.taobao.windmill.bundle.container.widget.WmlMenuDialog.Builder builder) {
		super.buildMenuItems(builder);
		// Drops the complaints entry from the default items.
		builder.removeMenuItem(IMenuAction.MENU_TYPE.COMPLAINTS);
	}
}
