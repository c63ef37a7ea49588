package com.baidu.lbs.waimai.change;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;

import java.util.List;

/**
 * One index group of the city list: a first letter and the cities under it.
 */
public class CityItemModel extends BaseListItemModel {

	// firstLetter
	private String first_letter;
	// cities
	private List<CityInfo> cities;

	/**
	 * get city info
	 *
	 * @return cities
	 */
	public List<CityInfo> getCities() {
		// Returns the stored list itself, which is null until set.
		return cities;
	}

	/**
	 * get fir letter
	 *
	 * @return firstLetter
	 */
	public String getFirstLetter() {
		return first_letter;
	}

	/**
	 * set city info
	 *
	 * @param cities
	 */
	public void setCities(List<CityInfo> cities) {
		this.cities = cities;
	}

	/**
	 * set first letter
	 *
	 * @param first_letter
	 */
	public void setFirstLetter(String first_letter) {
		this.first_letter = first_letter;
	}

	/**
	 * One selectable city. Every field, including isHaveAoi, is kept as a string.
	 */
	public static class CityInfo {
		// city name
		private String name;
		private String isHaveAoi;
		// city code
		private String code;
		// city id and centre, as the location service gives them
		private String id;
		private String latitude;
		private String longitude;
		// abbreviation and pinyin of the name, matched by the city search
		private String abbr;
		private String pinyin;

		public String getAbbr() {
			return abbr;
		}

		public String getPinyin() {
			return pinyin;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		/**
		 * get city code
		 *
		 * @return code
		 */
		public String getCode() {
			return code;
		}

		/**
		 * get isHaveAoi
		 *
		 * @return isHaveAoi
		 */
		public String getIsHaveAoi() {
			return isHaveAoi;
		}

		/**
		 * get city name
		 *
		 * @return name
		 */
		public String getName() {
			return name;
		}

		/**
		 * set city code
		 *
		 * @param code
		 */
		public void setCode(String code) {
			this.code = code;
		}

		/**
		 * set isHaveAoi
		 *
		 * @param isHaveAoi
		 */
		public void setIsHaveAoi(String isHaveAoi) {
			this.isHaveAoi = isHaveAoi;
		}

		/**
		 * set city name
		 *
		 * @param name
		 */
		public void setName(String name) {
			this.name = name;
		}

	}
}
