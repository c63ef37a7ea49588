/*
 * Wraps a payment-info response whose result carries pay supplier, application and parameter
 * strings. Each public getter returns "" when result is null and otherwise passes the Result field
 * through, which may itself be null.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class DashangPayInfoModel extends JSONModel {
	        
       	public Result result;	    	
    	public String getPayPlationform() {
    		return (result != null ? result.getPay_supplier() : "");
    	}
    	
    	public String getPayApplication() {
    		return (result != null ? result.getPay_application() : "");
    	}
    	
    	public String getPayParam() {
    		return (result != null ? result.getPay_params() : "");	    		
    	}
    		    		    	
    /**
     * Inner, non-static class read only through the outer getters; its fields stay null until
     * filled.
     */
    private class Result {
    	private String pay_params;
    	public String getPay_params() {
			return pay_params;
		}
		public void setPay_params(String pay_params) {
			this.pay_params = pay_params;
		}
		public String getPay_supplier() {
			return pay_supplier;
		}
		public void setPay_supplier(String pay_supplier) {
			this.pay_supplier = pay_supplier;
		}
		public String getPay_application() {
			return pay_application;
		}
		public void setPay_application(String pay_application) {
			this.pay_application = pay_application;
		}
		private String pay_supplier;
    	private String pay_application;
    }
}
