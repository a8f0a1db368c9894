package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Common paths: the tips of a screen and the customer service contact.
 */
class BaseRoutes {

	static void register(Backend backend) {
		backend.route("/v2_0/custom/get/tips", req -> {
			String tips = backend.state().getJSONObject("tips").getString(req.required("type"));
			if (tips == null)
				throw new Backend.Fail("没有这种提示");
			JSONObject data = new JSONObject();
			data.put("tips", tips);
			return data;
		});
		backend.route("/v2_0/client/service/about/phone", req -> {
			JSONObject data = new JSONObject();
			data.putAll(backend.state().getJSONObject("service"));
			data.put("servicePhotoUrl", OrderRoutes.abs(backend, data.getString("servicePhotoUrl")));
			return data;
		});
	}
}
