/*
 * Holds plain values: a title, a description, a thumbnail given as a URI string or as raw bytes,
 * and a mini program's type, user name, path and a URL for lower versions. Each field is public
 * and declared just above its own getter and setter, so callers can assign it directly or through
 * the methods. Every method first asks InstantFixClassMap for an IncrementalChange and, when one
 * exists, forwards the call to _access$dispatch with the same method number. Only when none exists
 * does it read or write the field.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class ShareToWXBean {
	
	/**
	 * Defaults to 0, so a bean whose type is never set reports 0 from getMiniprogramType.
	 */
	public int miniProgramType = 0;

	public ShareToWXBean(){
		// Only the lookup runs here; its result is not used, so the field initialisers always take
		// effect.
		InstantFixClassMap.get(3381, 21870);
	}
	
	public int getMiniprogramType(){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21871);
		// An int return passes through the dispatcher as an object, so the result is cast to
		// Number and unboxed.
		if(localIncrementalChange != null)
			return ((Number) localIncrementalChange._access$dispatch(21871, new Object[]{ this })).intValue();
		return miniProgramType;
	}
	
	public void setMiniprogramType(int type){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21872);
		if(localIncrementalChange != null){
			// Setters pass the object and the new value to the dispatcher and return without
			// assigning the field.
			localIncrementalChange._access$dispatch(21872, new Object[]{ this, type });
			return;
		}
		miniProgramType = type;
	}
	
	/**
	 * Read by getThumbUrl and written by setThumbUrl; the method names say Url while the field is
	 * thumbUri.
	 */
	public String thumbUri;
	
	public String getThumbUrl(){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21873);
		if(localIncrementalChange != null)
			return (String) localIncrementalChange._access$dispatch(21873, new Object[]{ this });
		return thumbUri;
	}
	
	public void setThumbUrl(String url){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21874);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(21874, new Object[]{ this, url });
			return;
		}
		thumbUri = url;
	}
	
	public String userName;
	
	public String getUserName(){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21875);
		if(localIncrementalChange != null)
			return (String) localIncrementalChange._access$dispatch(21875, new Object[]{ this });
		return userName;
	}
	
	public void setUserName(String name){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21876);
		if(localIncrementalChange != null){
			 localIncrementalChange._access$dispatch(21876, new Object[]{ this, name });
			 return;
		}
		userName = name;
	}
	
	
	
	public String miniProgramUrlForLowerVer;
	
	public String getMiniProgramUrlForLowerVer(){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21877);
		if(localIncrementalChange != null)
			return (String) localIncrementalChange._access$dispatch(21877, new Object[]{ this });
		return miniProgramUrlForLowerVer;
	}
	
	public void setMiniProgramUrlForLowerVer(String url){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21878);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(21878, new Object[]{ this, url });
			return;
		}
		miniProgramUrlForLowerVer = url;
	}
	
	
	/**
	 * Like the other string fields it has no initialiser, so it stays null until set.
	 */
	public String miniProgramPath;
	
	public String getMiniProgramPath(){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21879);
		if(localIncrementalChange != null)
			return (String) localIncrementalChange._access$dispatch(21879, new Object[]{ this });
		return miniProgramPath;
	}
	
	public void setMiniProgramPath(String path){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21880);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(21880, new Object[]{ this, path });
			return;
		}
		miniProgramPath = path;
	}
	
	
	public String title;
	
	public String getTitle(){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21881);
		if(localIncrementalChange != null)
			return (String) localIncrementalChange._access$dispatch(21881, new Object[]{ this });
		return title;
	}
	
	public void setTitle(String text){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21882);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(21882, new Object[]{ this, text });
			return;
		}
		title = text;
	}
	
	
	
	public String description;
	
	public String getDescription(){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21883);
		if(localIncrementalChange != null)
			return (String) localIncrementalChange._access$dispatch(21883, new Object[]{ this });
		return description;
	}
	
	public void setDescription(String data){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21884);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(21884, new Object[]{ this, data });
			return;
		}
		description = data;
	}
	
	
	
	/**
	 * The setter keeps the caller's array reference and the getter hands back that same array, so
	 * later changes to the bytes by either side are seen by the other.
	 */
	public byte[] thumbData;
	
	public byte[] getThumbData(){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21885);
		if(localIncrementalChange != null)
			return (byte[]) localIncrementalChange._access$dispatch(21885, new Object[]{ this });
		return thumbData;
	}
	
	public void setThumbData(byte[] data){
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3381, 21886);
		if(localIncrementalChange != null){
			localIncrementalChange._access$dispatch(21886, new Object[]{ this, data });
			return;
		}
		thumbData = data;
	}

}
