package app.dialog;

/**
 * Notified when an action view expands or collapses.
 */
public interface ActionViewListener {
   /**
    * Called when the action view collapses; expansion is reported separately.
    */
   public void onActionViewCollapsed();

   /**
    * Counterpart of onActionViewCollapsed, called when the view expands.
    */
   public void onActionViewExpanded();
}
