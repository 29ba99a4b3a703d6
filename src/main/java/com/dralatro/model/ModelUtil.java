/*
 * Static helpers that turn JSON strings into model lists and back, for bound devices, alarms,
 * contacts and fences. They store each account's bound-device list through FileUtil and order and
 * search contact lists. Contact helpers treat the first two entries as special: lookups start at
 * index 2, and the ordering methods hold those entries out of the sort. Also included are two
 * checks of the current time against a ClassForbid rule, a reflection-based sort by field name and
 * a deep copy made by serialization. No state is kept between calls.
 */
package com.dralatro.model;

import android.content.Context;
import android.util.Log;

import com.dralatro.util.FileUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelUtil {
	
	/**
	 * Reads the account's bound-device JSON through FileUtil and hands it to the string overload
	 * below, so the caller always gets a list and never null.
	 */
	public static List<BindDeviceModel> getBindDevModels(Context context, String phone) {
		List<BindDeviceModel> list = new ArrayList<BindDeviceModel>();
		// 先从文件读取绑定设备模型数据
		String bindDevString = null;
		try {
			bindDevString = FileUtil.readBindDevFile(context, phone, true);
		} catch (Exception e) {
			// On a read failure the empty string makes the parser return an empty list instead of
			// passing the error on.
			bindDevString = "";
			e.printStackTrace();
		}
		list = getBindDevModels(bindDevString);
		return list;
	}
	
	/**
	 * Wraps each element of the JSON array in a BindDeviceModel, keeping the array order.
	 */
	public static List<BindDeviceModel> getBindDevModels(
			String bindDevString) {
		List<BindDeviceModel> list = new ArrayList<BindDeviceModel>();
		// Null or empty input gives a new empty list, never null.
		if (StringUtil.isEmpty(bindDevString)) {
			return list;
		}
		// If parsing fails partway, the entries added before the failure are still returned.
		try {
			JSONArray bindDevArray = new JSONArray(bindDevString);
			for (int i = 0; i < bindDevArray.length(); i++) {
				BindDeviceModel info = new BindDeviceModel(bindDevArray.optJSONObject(i));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 将设备列表数据全部保存到文件
	 * @param bindDevModules
	 */
	public static void saveBindDevModlesToFile(Context context,
			String accountPhone, List<BindDeviceModel> bindDevModules) {
		// Does nothing when the account phone is empty or the list is null; an empty list is still
		// written, as "[]".
		if (StringUtil.isEmpty(accountPhone) || bindDevModules == null)
			return;
		int totalNum = bindDevModules.size();
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < totalNum; i++) {
			BindDeviceModel model = bindDevModules.get(i);
			jsonArray.put(model.toJsonObject());
		}
		try {
			FileUtil.writeBindDevFile(context, accountPhone, jsonArray.toString(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes the first model whose deviceId matches from the caller's own list, and rewrites the
	 * file only when something was removed.
	 */
	public static void removeBindDevModel(Context context, String accountPhone, String deviceId, 
			List<BindDeviceModel> bindDevModules) {
		if (bindDevModules == null || StringUtil.isEmpty(accountPhone) || StringUtil.isEmpty(deviceId))
			return;
		int totalNum = bindDevModules.size();
		boolean remove = false;
		for (int i = 0; i < totalNum; i++) {
			BindDeviceModel model = bindDevModules.get(i);
			if (model.deviceId.equals(deviceId)) {
				bindDevModules.remove(i);
				remove = true;
				// Stopping after the removal matters: totalNum was read before the list shrank and
				// the later indices have shifted.
				break;
			}
		}
		if (remove) {
			saveBindDevModlesToFile(context, accountPhone, bindDevModules);
		}
	}
	
	/**
	 * Parses alarms like the device parser, but with a side effect. Each alarm that is open and
	 * that StringUtil.isOnceAlarm accepts for its week value has its timestamp stored through
	 * SPUtil, under the given device and the alarm's time.
	 */
	public static List<AlarmModel> getAlarmModels(Context context, String alramString, String deviceId) {
		List<AlarmModel> list = new ArrayList<AlarmModel>();
		if (StringUtil.isEmpty(alramString)) {
			return list;
		}
		try {
			JSONArray alramArray = new JSONArray(alramString);
			for (int i = 0; i < alramArray.length(); i++) {
				AlarmModel info = new AlarmModel(alramArray.optJSONObject(i));
				if (info.isOpen && StringUtil.isOnceAlarm(info.week)) {
					SPUtil.saveOnceAlarmTime(context, deviceId, info.time,
							MyTimeUtils.getOnceAlarmTimestamp(info.time), false);
				}
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * A null or empty list serializes to "[]".
	 */
	public static String alarmToString(List<AlarmModel> list) {
		JSONArray jsonArray = new JSONArray();
		if (list != null && list.size() > 0) {
			int totalNum = list.size();
			for (int i = 0; i < totalNum; i++) {
				JSONObject jso = list.get(i).toJsonObject();
				jsonArray.put(jso);
			}
		}
		return jsonArray.toString();
	}
	
	/**
	 * create a json array from three fence model list
	 * @param areaModels
	 * @param lineModels
	 * @param polygonModels
	 * @return
	 */
	public static JSONArray fenceToJsonArray(List<FenceModel> areaModels,
			List<FenceModel> lineModels,  List<FenceModel> polygonModels) {
		// Joins the three lists in a fixed order (area, then line, then polygon) and skips any
		// list that is null.
		JSONArray fenceArray = new JSONArray();
		Log.i("", "--------fenceArray = " + fenceArray.toString());
		if (areaModels != null) {
			int totalNum = areaModels.size();
			for (int i = 0; i < totalNum; i++) {
				FenceModel model = areaModels.get(i);
				fenceArray.put(model.toJsonObject());
			}
		}
		if (lineModels != null) {
			int totalNum = lineModels.size();
			for (int i = 0; i < totalNum; i++) {
				FenceModel model = lineModels.get(i);
				fenceArray.put(model.toJsonObject());
			}
		}
		if (polygonModels != null) {
			int totalNum = polygonModels.size();
			for (int i = 0; i < totalNum; i++) {
				FenceModel model = polygonModels.get(i);
				fenceArray.put(model.toJsonObject());
			}
		}
		Log.i("", "--------fenceArray1 = " + fenceArray.toString());
		return fenceArray;
	}
	
	/**
	 * Groups entries rather than sorting them. With adminDeal, the first two entries stay in
	 * front. Then come IDs starting with "U" (the aid contact moved first), then "D", then all
	 * others, each group in input order. Example: adminDeal, [a,b,D1,U2,X3,U1], aid U1 gives
	 * [a,b,U1,U2,D1,X3].
	 */
	public static List<ContactsModel> sortContactsListX(
			List<ContactsModel> list, boolean adminDeal, String aid) {
		ArrayList<ContactsModel> resultList = new ArrayList<ContactsModel>();
        if (list == null) {
			return resultList;
		}

        int size = list.size();
        boolean hasAdmin = !StringUtil.isEmpty(aid);
        // With adminDeal, two or fewer entries leave nothing to group; without it, only an empty
        // list does. In these cases the input list itself is returned, not a new one.
        if (size <= (adminDeal ? 2 : 0)) {
			return list;
		}
		ArrayList<ContactsModel> listUser = new ArrayList<ContactsModel>();
		ArrayList<ContactsModel> listDev = new ArrayList<ContactsModel>();
		ArrayList<ContactsModel> listOther = new ArrayList<ContactsModel>();
		for (int i = adminDeal ? 2 : 0; i < size; i++) {
			ContactsModel model = list.get(i);
			if (model.getContactsId().startsWith("U")) {
				if (hasAdmin && aid.equals(model.getContactsId()))
					listUser.add(0,model);
				else
					listUser.add(model);
			} else if (model.getContactsId().startsWith("D")) {
				listDev.add(model);
			} else {
				listOther.add(model);
			}
		}
		if (adminDeal) {
			ContactsModel model = list.get(0);
			resultList.add(model);
			model = list.get(1);
			resultList.add(model);
		}
		resultList.addAll(listUser);
		resultList.addAll(listDev);
		resultList.addAll(listOther);


        return resultList;
    }


	public static List<ContactsModel> sortContactsList(
			List<ContactsModel> list, boolean adminDeal, String aid) {
		ArrayList<ContactsModel> resultList = new ArrayList<>();
		if (list == null) {
			return resultList;
		}

		int size = list.size();
		boolean hasAdmin = !StringUtil.isEmpty(aid);
		if (size <= (adminDeal ? 2 : 0)) {
			return list;
		}

		final boolean bhas = hasAdmin;
		final String cid = aid;
		// Taking index 0 twice removes the first two entries in order. The early return ensures at
		// least three exist.
		ContactsModel admin = adminDeal ? list.remove(0) : null;
		ContactsModel owner = adminDeal ? list.remove(0) : null;
		// When adminDeal is set, the first two entries are held out of the sort and put back at
		// the front in their original order; the rest of the list is sorted in place and the same
		// list object is returned.
		Collections.sort(list, new Comparator<ContactsModel>() {
			@Override
			public int compare(ContactsModel lhs, ContactsModel rhs) {
				// Returns -1 whenever either side is null.
				if (lhs == null || rhs == null) {
					return -1;
				}
				if (bhas && (lhs.getContactsId().equals(cid) || rhs.getContactsId().equals(cid))) {
					return lhs.getContactsId().equals(cid) ? -1 : 1;
				} else {
					char leftChar = lhs.getContactsId().charAt(0);
					char rightChar = rhs.getContactsId().charAt(0);

					if (leftChar == rightChar) {
						String leftEntry = lhs.gettRemarkName();
						String rightEntry = rhs.gettRemarkName();
						// A Collator for Locale.CHINESE compares the two remark names; it is
						// fetched again on every comparison.
						return Collator.getInstance(Locale.CHINESE).compare(leftEntry, rightEntry);
					} else {
						// Swapping makes 'D' rank as 'M' and the reverse. Example: U against D
						// gives 'M'(77) minus 'U'(85), which is negative, so U sorts first. D
						// against M gives 'D'(68) minus 'M'(77), so D sorts before M.
						leftChar = leftChar == 'M' ? 'D' : (leftChar == 'D' ? 'M' : leftChar);
						rightChar = rightChar == 'M' ? 'D' : (rightChar == 'D' ? 'M' : rightChar);
						return rightChar - leftChar;
					}
				}
			}
		});
		// Inserting the owner at 0 first and then the admin at 0 restores admin at index 0 and
		// owner at index 1.
		if (adminDeal) {
			list.add(0, owner);
			list.add(0, admin);
		}
		return list;
	}

	/**
	 * Single-exempt version: it always takes out the first entry, whatever aid is, sorts the rest
	 * in place with the same rules and puts that entry back at index 0. An empty or null list
	 * gives a new empty list.
	 */
	public static List<ContactsModel> sortContactsList(
			List<ContactsModel> list, String aid) {

		ArrayList<ContactsModel> resultList = new ArrayList<ContactsModel>();
		if (list == null || list.size() == 0) {
			return resultList;
		}
		boolean hasAdmin = !StringUtil.isEmpty(aid);
		final boolean bhas = hasAdmin;
		final String cid = aid;
		ContactsModel admin = list.remove(0);
		Collections.sort(list, new Comparator<ContactsModel>() {

			@Override
			public int compare(ContactsModel lhs, ContactsModel rhs) {
				if (bhas && (lhs.getContactsId().equals(cid) || rhs.getContactsId().equals(cid))) {
					return lhs.getContactsId().equals(cid) ? -1 : 1;
				}
				else {
					char l = lhs.getContactsId().charAt(0);
					char r = rhs.getContactsId().charAt(0);

					if (l == r) {
						String leftEntry = lhs.gettRemarkName();
						String rightEntry = rhs.gettRemarkName();
						return Collator.getInstance(Locale.CHINESE).compare(leftEntry, rightEntry);
					}
					else {
						l = l == 'M' ? 'D' : (l == 'D' ? 'M' : l);
						r = r == 'M' ? 'D' : (r == 'D' ? 'M' : r);
						return r - l;
					}
				}
			}
		});
		list.add(0, admin);
		return list;
	}
	
	/**
	 * Parses contacts from a JSON array in array order; the phone argument is not read.
	 */
	public static List<ContactsModel> getContactsList(
			String phone, String contactsString) {
		List<ContactsModel> list = new ArrayList<ContactsModel>();
		if (StringUtil.isEmpty(contactsString)) {
			return list;
		}
		try {
			JSONArray bindDevArray = new JSONArray(contactsString);
			for (int i = 0; i < bindDevArray.length(); i++) {
				ContactsModel info = new ContactsModel(bindDevArray.optJSONObject(i));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * True once the list holds 52 or more entries, counting the two leading ones; null gives
	 * false.
	 */
	public static boolean isContactsFull(List<ContactsModel> models) {
		if (models != null && models.size() >= 52) {
			return true;
		}
		return false;
	}
	
	/**
	 * Scans from index 2, skipping the two leading entries. phoneType 0 matches either number, 1
	 * only tPhone and 2 only tSPhone; any other value matches nothing.
	 */
	public static boolean isPhoneNumberExist(List<ContactsModel> models, String string,
			int phoneType) {
		if (StringUtil.isEmpty(string) || models == null || models.size() == 0)
			return false;
		int size = models.size();
		for (int i = 2; i < size; i++) {
			ContactsModel model = models.get(i);
			String tPhone = model.gettPhone();
			String tSPhone = model.gettSPhone();
            // With phoneType 0, tPhone is tested first, then tSPhone on the same entry.
            if ((phoneType == 0 || phoneType == 1) && string.equals(tPhone)) {
				return true;
			} else if ((phoneType == 0 || phoneType == 2)
					&& string.equals(tSPhone)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same matching rules as isPhoneNumberExist, but returns the ID of the first match, or "" when
	 * there is none.
	 */
	public static String getContactsIdInModels(List<ContactsModel> models, String string,
			int phoneType) {
		if (StringUtil.isEmpty(string) || models == null || models.size() == 0)
			return "";
		int size = models.size();
		for (int i = 2; i < size; i++) {
			ContactsModel model = models.get(i);
			String tPhone = model.gettPhone();
			String tSPhone = model.gettSPhone();
            if ((phoneType == 0 || phoneType == 1) && string.equals(tPhone)) {
                return model.getContactsId();
			} else if ((phoneType == 0 || phoneType == 2)
					&& string.equals(tSPhone)) {
				return model.getContactsId();
			}
		}
		return "";
	}
	
	/**
	 * Exact, case-sensitive match on remark name, skipping the two leading entries.
	 */
	public static boolean isRemarkExist(List<ContactsModel> models, String remark) {
		if (StringUtil.isEmpty(remark) || models == null || models.size() == 0)
			return false;
		int size = models.size();
		for (int i = 2; i < size; i++) {
			ContactsModel model = models.get(i);
            if (remark.equals(model.gettRemarkName())) {
                return true;
            }
        }
        return false;
    }
	
	/**
	 * Counts entries from index 2 whose getImportant() is 1, leaving out the entry with the given
	 * contactsId. The result is true at 10 or more. Example: nine other important entries plus the
	 * given one gives 9, so false.
	 */
	public static boolean isImportContactsFull(List<ContactsModel> models,
			String contactsId) {
		if (models == null || models.size() == 0)
			return false;
		int size = models.size();
		int count = 0;
		for (int i = 2; i < size; i++) {
			ContactsModel model = models.get(i);
			String tCid = model.getContactsId();
			try {
				if (tCid.equals(contactsId) || model.getImportant() != 1) {
					continue;
				}
				count++;
			} catch (Exception e) {
				// An entry that throws (for example one with a null ID) is simply left out of the
				// count.
				continue;
			}
		}
		if (count >= 10) {
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike the lookups above, this one scans from index 0, so the leading entries can be found
	 * too; it returns null when nothing matches.
	 */
	public static ContactsModel getContactsModelWithId(List<ContactsModel> models, String contactsId) {
		ContactsModel model = null;
		if (models == null || StringUtil.isEmpty(contactsId))
			return model;
		int size = models.size();
		for (int i = 0; i < size; i++) {
			ContactsModel tModel = models.get(i);
			if (contactsId.equals(tModel.getContactsId())) {
				return tModel;
			}
		}
		return model;
	}
	
	/**
	 * Counts IDs starting with "U" across the whole list, the two leading entries included.
	 */
	public static int getBindDevUserCount(List<ContactsModel> models) {
		int count = 0;
		if (models == null || models.size() == 0)
			return count;
		int size = models.size();
		for (int i = 0; i < size; i++) {
			ContactsModel model = models.get(i);
			String tCId = model.getContactsId();
			if (tCId.startsWith("U")) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * 对任意对象的任意Bean字段进行任意升降序排列(整型、短型、字节型、长型、浮点型、日期型、字符串型、布尔型等等类型全兼容)
	 * 
	 * @param list
	 *            将被排序的以对象为元素的集合
	 * @param field
	 *            需要排序的字段
	 * @param sort
	 *            正序或倒序；值：ASC、DESC，默认为ASC
	 */
	public static <T> void sortList(List<T> list, final String field, final String sort) {
		// Null or single-element lists are left untouched.
		if (list == null || list.size() < 2) return;

		Collections.sort(list, new Comparator<T>() {
			@Override
			public int compare(T p1, T p2) {
				try {
					// The field is looked up by reflection on every comparison. getDeclaredField
					// finds only fields declared on the element's own runtime class, not inherited
					// ones; a missing field makes this pair compare equal.
					Field field1 = p1.getClass().getDeclaredField(field);
					field1.setAccessible(true);
					// Lowercased type names are matched by suffix, so "long" and "java.lang.Long"
					// both reach the long branch. Because branches are tested top to bottom, the
					// first suffix that matches decides the branch.
					String type = field1.getType().getName().toLowerCase();
					Object object1 = field1.get(p1);
					Object object2 = field1.get(p2);
					// A null sort value means ascending; any value other than "ASC" (ignoring
					// case) means descending.
					boolean flag = sort != null ? "ASC".equalsIgnoreCase(sort) : true;
					if (type.endsWith("string")) {
						// A null field value throws inside the try, so that pair compares as
						// equal.
						String o1 = object1.toString();
						String o2 = object2.toString();
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("short")) {
						Short o1 = Short.parseShort(object1.toString());
						Short o2 = Short.parseShort(object2.toString());
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("byte")) {
						Byte o1 = Byte.parseByte(object1.toString());
						Byte o2 = Byte.parseByte(object2.toString());
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("char")) {
						// A char field is compared by the numeric code of its first character.
						final Integer o1 = (int) object1.toString().charAt(0);
						final Integer o2 = (int) object2.toString().charAt(0);
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("int") || type.endsWith("integer")) {
						Integer o1 = Integer.parseInt(object1.toString());
						Integer o2 = Integer.parseInt(object2.toString());
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("long")) {
						Long o1 = Long.parseLong(object1.toString());
						Long o2 = Long.parseLong(object2.toString());
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("float")) {
						Float o1 = Float.parseFloat(object1.toString());
						Float o2 = Float.parseFloat(object2.toString());
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("double")) {
						Double o1 = Double.parseDouble(object1.toString());
						Double o2 = Double.parseDouble(object2.toString());
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("boolean")) {
						Boolean o1 = Boolean.parseBoolean(object1.toString());
						Boolean o2 = Boolean.parseBoolean(object2.toString());
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("date")) {
						Date o1 = (Date) object1;
						Date o2 = (Date) object2;
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else if (type.endsWith("timestamp")) {
						Timestamp o1 = (Timestamp) object1;
						Timestamp o2 = (Timestamp) object2;
						if (flag) return o1.compareTo(o2);
						return o2.compareTo(o1);
					} else {
						// 其他类型通过字段类型自身的compareTo方法比较
						Method method = field1.getType().getDeclaredMethod("compareTo", field1.getType());
						method.setAccessible(true);
						// The type's own compareTo result is negated for descending order.
						int x = (Integer) method.invoke(object1, object2);
						if (!flag) x = x * -1;
						return x;
					}
				} catch (Exception e) {
					System.out.println(e.getLocalizedMessage());
					e.printStackTrace();
				}
				// Any failure returns 0; because Collections.sort is stable, such pairs keep their
				// input order.
				return 0;
			}
		});
	}
	
	/**
	 * Returns false if any of the three lists is null, even when the others are large. Otherwise
	 * it is true once the combined size reaches 10, e.g. 4+3+3.
	 */
	public static boolean isFenceCountMax(List<FenceModel> areaModels,
			List<FenceModel> lineModels, List<FenceModel> polygonModels) {
		int number = 0;
		if (areaModels == null || lineModels == null || polygonModels == null) {
			return false;
		}
		number = areaModels.size() + lineModels.size() + polygonModels.size();
		if (number >= 10) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only an enabled rule can forbid. Today's repeat flag is taken at getNowWeek()-2, with -1
	 * wrapping to 6, e.g. 2 maps to 0 and 1 maps to 6. A '0' there means no restriction today.
	 * Otherwise the AM and PM windows are always checked.
	 */
	public static boolean isInClassForbid(String forbid) {
		boolean isForbid = false;
		if (StringUtil.isEmpty(forbid)) {
			return isForbid;
		}
		ClassForbid mForbid = new ClassForbid(forbid);
		if (mForbid.isEnabled()) {
			try {
				int index = MyTimeUtils.getNowWeek() - 2;
				if (index < 0) {
					index = 6;
				}
				Character ca = mForbid.getRepeat().charAt(index);
				if (ca.equals('0')) {
					return isForbid;
				}
				String nowTime = MyTimeUtils.getHourMin();
				// Times are compared as strings with inclusive bounds, so lexical order matches
				// time order only when all values share one fixed-width format.
				if ((nowTime.compareTo(mForbid.getAmStartTime()) >= 0 && nowTime
						.compareTo(mForbid.getAmEndTime()) <= 0)
						|| (nowTime.compareTo(mForbid.getPmStartTime()) >= 0 && nowTime
								.compareTo(mForbid.getPmEndTime()) <= 0)) {
					isForbid = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return isForbid;
	}
	
	/**
	 * Same day check as isInClassForbid, but with three windows (AM, PM and night), each counted
	 * only when its own enable flag is set.
	 */
	public static boolean isInClassForbidNewProtocol(String forbid) {
		boolean isForbid = false;
		if (StringUtil.isEmpty(forbid)) {
			return isForbid;
		}
		ClassForbid mForbid = new ClassForbid(forbid);
		if (mForbid.isEnabled()) {
			try {
				int index = MyTimeUtils.getNowWeek() - 2;
				if (index < 0) {
					index = 6;
				}
				Character ca = mForbid.getRepeat().charAt(index);
				if (ca.equals('0')) {
					return isForbid;
				}
				String nowTime = MyTimeUtils.getHourMin();
				if ((mForbid.isAmEnable() && nowTime.compareTo(mForbid
						.getAmStartTime()) >= 0 && nowTime
						.compareTo(mForbid.getAmEndTime()) <= 0)
						|| (mForbid.isPmEnable()
								&& nowTime.compareTo(mForbid.getPmStartTime()) >= 0 && nowTime
									.compareTo(mForbid.getPmEndTime()) <= 0)
						|| (mForbid.isNightEnable()
								&& nowTime.compareTo(mForbid.getNightStartTime()) >= 0 && nowTime
									.compareTo(mForbid.getNightEndTime()) <= 0)) {
					isForbid = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return isForbid;
	}

	/**
	 * Writes the whole list with Java serialization and reads it back, giving a separate object
	 * graph. Every element must be Serializable, or writeObject throws an IOException.
	 */
	public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

		ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		return (List<T>) in.readObject();
	}
}
