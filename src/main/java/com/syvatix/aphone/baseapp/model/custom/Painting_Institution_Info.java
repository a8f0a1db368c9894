/*
 * Turns a JSON array into a list of Painting_Institution_Info entries, each with the organisation
 * user's id, name, image URLs and counts. The instance it is called on only acts as a factory.
 */
package com.syvatix.aphone.baseapp.model.custom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Painting_Institution_Info {
		public long organUserId;
		public String organUserUpyunUrl;
		public String organName;
		public String organAdvertUpyunUrl	;
		public int worksCount;	
		public int transactionCount;
		
		
		public List<Painting_Institution_Info>  valueOfParam(JSONArray array) throws JSONException
		{
			List<Painting_Institution_Info> listBatch = new ArrayList<Painting_Institution_Info>();
			// The array is not checked for null, and each element must be a JSONObject or the cast
			// throws.
			for (int i = 0; i < array.length(); i++) {
				JSONObject _object = (JSONObject) array.get(i);
				Painting_Institution_Info _item = new Painting_Institution_Info();
				_item.organUserId = _object.optLong("organUserId");
				_item.organUserUpyunUrl=	_object.optString("organUserUpyunUrl");
				_item.organName = _object.optString("organName");
				// transactionCount is read from key "transactionsCount", with an extra s.
				_item.transactionCount = _object.optInt("transactionsCount");
				_item.worksCount=_object.optInt("worksCount");
				_item.organAdvertUpyunUrl = _object.optString("organAdvertUpyunUrl");
				
				listBatch.add(_item);
			}
				return listBatch;	
		}
}
