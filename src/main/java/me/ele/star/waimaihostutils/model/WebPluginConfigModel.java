/*
 * Holds a configuration tree: an id, a version and a list of Pages. Each page names a file and a
 * login value and may carry a PreloadRequest, described by a URL, method, content type, data, a
 * cache flag and a header map. The outer class and its two nested static classes are plain holders
 * linked only by reference, so the tree is walked from getPages down to each page's getRequest.
 * Each accessor first asks InstantFixClassMap for an IncrementalChange under its own class number
 * and forwards to _access$dispatch when one is returned; otherwise it uses the field. needCache is
 * the one method that derives a value rather than returning a field.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;
import java.util.Map;

public class WebPluginConfigModel {
	public String id;
	public String version;
	/**
	 * Held by reference: setPages stores the caller's list and getPages returns it, so edits to
	 * the list through either side change this configuration.
	 */
	public List<Pages> pages;

	public WebPluginConfigModel(){
		// The lookup result is ignored, so the constructor never diverts.
		InstantFixClassMap.get(3414, 22106);
	}

	public String getId(){
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3414, 22107);
		if(localIncrementalChange != null)
			return (String) localIncrementalChange._access$dispatch(22107, new Object[] { this });
		return id;
	}
	
	public void setId(String value){
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3414, 22108);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(22108, new Object[]{ this, value });
			return;
		}
		id = value;
	}
	
	public String getVersion(){
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3414, 22109);
		if(localIncrementalChange != null)
			return (String) localIncrementalChange._access$dispatch(22109, new Object[]{ this });
		return version;
	}
	
	public void setVersion(String value){
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3414, 22110);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(22110, new Object[]{ this, value });
			return;
		}
		version = value;
	}
	
	public List<Pages> getPages(){
		// The dispatcher returns Object, so the result goes through an unchecked cast to
		// List<Pages>, and the element type is not verified at this point.
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3414, 22111);
		if(localIncrementalChange != null)
			return (List<Pages>) localIncrementalChange._access$dispatch(22111, new Object[]{ this });
		return pages;
	}
	
	public void setPages(List<Pages> pageList){
		IncrementalChange localIncrementalChange = InstantFixClassMap.get(3414, 22112);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(22112, new Object[]{ this, pageList });
			return;
		}
		pages = pageList;
	}

	/**
	 * One page entry; its request stays null until setRequest or a direct field assignment
	 * supplies one, since no default is created.
	 */
	public static class Pages{
		public PreloadRequest request;
		public String name;
		public String file;
		/**
		 * Kept as a String; nothing in this class interprets it.
		 */
		public String login;

		public Pages(){
			// Passes class number 3412, distinct from the outer class and PreloadRequest, so each
			// nested class is looked up on its own.
			InstantFixClassMap.get(3412, 22086);
		}

		public PreloadRequest getRequest(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3412, 22087);
			if(localIncrementalChange != null)
				return (PreloadRequest) localIncrementalChange._access$dispatch(22087, new Object[]{ this });
			return request;
		}
		
		public void setRequest(PreloadRequest req){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3412, 22088);
			if(localIncrementalChange != null){
				localIncrementalChange._access$dispatch(22088, new Object[]{ this , req });
				return;
			}
			request = req;
		}
		
		public String getName(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3412, 22089);
			if(localIncrementalChange != null)
				return (String) localIncrementalChange._access$dispatch(22089, new Object[]{ this });
			return name;
		}
		
		public void setName(String value){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3412, 22090);
			if(localIncrementalChange != null){
				localIncrementalChange._access$dispatch(22090, new Object[]{ this, value });
				return;
			}
			name = value;
		}
		
		public String getFile(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3412, 22091);
			if(localIncrementalChange != null)
				return (String) localIncrementalChange._access$dispatch(22091, new Object[]{ this });
			return file;
		}
		
		public void setFile(String file){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3412, 22092);
			if(localIncrementalChange != null){
				localIncrementalChange._access$dispatch(22092, new Object[]{ this, file });
				return;
			}
			// The parameter shadows the field, so this.file is required; a bare file = file would
			// leave the field unchanged.
			this.file = file;
		}
		
		public String getLogin(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3412, 22093);
			if(localIncrementalChange != null)
				return (String) localIncrementalChange._access$dispatch(22093, new Object[]{ this });
			return login;
		}
		
		public void setLogin(String value){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3412, 22094);
			if(localIncrementalChange != null){
				localIncrementalChange._access$dispatch(22094, new Object[]{ this, value });
				return;
			}
			login = value;
		}
		
	}	
	
	/**
	 * Fields are public, and header has only a getter, so the header map is filled by assigning
	 * the field directly.
	 */
	public static class PreloadRequest{
		public String url;
		public String method;
		public String contentType;
		public String data;
		public int needCache;
		public Map<String, String> header;

		public PreloadRequest(){
			InstantFixClassMap.get(3413, 22095);
		}

		/**
		 * Returns the stored map itself, or null if header was never assigned.
		 */
		public Map<String, String> getHeader(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22096);
			if(localIncrementalChange != null)
				return (Map<String, String>) localIncrementalChange._access$dispatch(22096, new Object[]{ this });
			return header;
		}
		
		public String getUrl(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22097);
			if(localIncrementalChange != null)
				return (String) localIncrementalChange._access$dispatch(22097, new Object[]{ this });
			return url;
		}
		
		public void setUrl(String value){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22098);
			if(localIncrementalChange != null){
				localIncrementalChange._access$dispatch(22098, new Object[]{ this, value });
				return;
			}
			url = value;
		}
		
		public String getMethod(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22099);
			if(localIncrementalChange != null)
				return (String) localIncrementalChange._access$dispatch(22099, new Object[]{ this });
			return method;
		}
		
		/**
		 * Stores its argument in method, so getMethod returns what was passed here.
		 */
		public void setType(String value){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22100);
			if(localIncrementalChange != null){
				localIncrementalChange._access$dispatch(22100, new Object[]{ this, value });
				return;
			}
			method = value;
		}
		
		public String getContentType(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22101);
			if(localIncrementalChange != null)
				return (String) localIncrementalChange._access$dispatch(22101, new Object[]{ this });
			return contentType;
		}
		
		public void setContentType(String value){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22102);
			if(localIncrementalChange != null){
				localIncrementalChange._access$dispatch(22102, new Object[]{ this, value });
				return;
			}
			contentType = value;
		}
		
		/**
		 * getRawData and setRawData are the accessors for the data field.
		 */
		public String getRawData(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22103);
			if(localIncrementalChange != null)
				return (String) localIncrementalChange._access$dispatch(22103, new Object[]{ this });
			return data;
		}
		
		public void setRawData(String value){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22104);
			if(localIncrementalChange != null){
				localIncrementalChange._access$dispatch(22104, new Object[]{ this, value });
				return;
			}
			data = value;
		}
		
		/**
		 * Turns the int flag into a boolean by comparing with 1. A needCache of 1 gives true,
		 * while 0, 2 or -1 all give false. Since the field defaults to 0, an unset request reports
		 * false.
		 */
		public boolean needCache(){
			IncrementalChange localIncrementalChange = InstantFixClassMap.get(3413, 22105);
			// The dispatched result is cast to Boolean and unboxed to the primitive return type.
			if(localIncrementalChange != null)
				return (Boolean) localIncrementalChange._access$dispatch(22105, new Object[]{ this });
			return needCache == 1;
		}
		
	}
	
}
