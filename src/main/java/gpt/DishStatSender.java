package gpt;

/**
 * The statistics of the dish pages (dish details, the menu's dish items): sent as {@link StatSender}
 * sends them.
 */
public class DishStatSender extends StatSender {
}
