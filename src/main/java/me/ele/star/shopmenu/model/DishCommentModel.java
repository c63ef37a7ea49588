/*
 * Pulls a list of dish comments out of a two-level nested result, where each DishComment is a
 * read-only record of text, score, pictures, author details and a shop reply.
 */
package me.ele.star.shopmenu.model;

import java.util.List;

import me.ele.star.shopmenu.model.CommentItemModel.ShopReply;
import me.ele.star.waimaihostutils.model.JSONModel;

public class DishCommentModel extends JSONModel {
	private Result result;

	public List<DishComment> getCommentList() {
		// Guards both result and product_comments, so a response that lacks either level yields
		// null rather than throwing.
		return result != null && result.product_comments != null ? result.product_comments.comment_list : null;
	}
	
	public static class DishComment {
		private List<String> comment_pics;
		private String content;
		private String create_time;
		private String dish_score;
		private int is_recommend;
		private String pass_name;
		private String portrait_url;
		private ShopReply shop_reply;
		
		
		public String getPass_name() {
			return pass_name;
		}
		public String getPortrait_url() {
			return portrait_url;
		}

		public String getDish_score() {
			return dish_score;
		}
		public String getContent() {
			return content;
		}
		public int getIs_recommend() {
			return is_recommend;
		}
		public List<String> getComment_pics() {
			return comment_pics;
		}
		public ShopReply getShop_reply() {
			return shop_reply;
		}
		public String getCreate_time() {
			return create_time;
		}
	}
	
	public static class ProductComments {
		/**
		 * comment_count has no accessor; only comment_list is read, by getCommentList.
		 */
		private int comment_count;
		private List<DishComment> comment_list;
	}
	
	private class Result {
		private ProductComments product_comments;
	}
	
}
