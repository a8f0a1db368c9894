package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Users: login, profile, password and certification.
 */
class UserRoutes {

	/** The profile keys that UserInfo.valueOf reads. */
	private static final String[] PROFILE = { "id", "realName", "sex", "birthday", "signature", "location",
			"upyunPhotoUrl", "school", "email", "certStatus", "certInfo", "buttonAuthority" };
	/** The profile keys that change/userinfo sets as sent. */
	private static final String[] EDITABLE = { "realName", "birthday", "signature", "location", "school", "email" };

	static void register(Backend backend) {
		// Login: the seed user with the mobile and password; answers the user (with the token
		// that later requests carry, the avatar absolute), without the password.
		backend.route("/v2_0/user/new/login", req -> {
			JSONObject user = backend.find("users", "mobile", req.required("mobile"));
			if (user == null || !user.getString("password").equals(req.required("password")))
				throw new Backend.Fail("手机号或密码错误");
			JSONObject data = new JSONObject();
			data.putAll(user);
			data.remove("password");
			data.put("upyunPhotoUrl", OrderRoutes.abs(backend, user.getString("upyunPhotoUrl")));
			return data;
		});
		backend.route("/v2_0/user/get/basicinfo",
				req -> profile(backend, backend.require("users", "id", req.required("userId"), "用户不存在")));
		// Saves the signed-in user's profile; an empty upyunPhotoUrl keeps the avatar.
		backend.route("/v2_0/user/change/userinfo", req -> {
			JSONObject user = req.requireUser();
			for (String key : EDITABLE)
				user.put(key, req.param(key, ""));
			user.put("realName", req.required("realName"));
			user.put("sex", Boolean.parseBoolean(req.param("sex")));
			if (!req.param("upyunPhotoUrl", "").isEmpty())
				user.put("upyunPhotoUrl", req.param("upyunPhotoUrl"));
			return profile(backend, user);
		});
		// Certification: certStatus -1 none, 0 applied (under review), 1 certified. An application
		// is kept in "certs" (one per user) and puts the user under review.
		backend.route("/v2_0/user/cert/personal/apply", req -> {
			JSONObject user = req.requireUser();
			if (user.getIntValue("certStatus") == 1)
				throw new Backend.Fail("您已通过认证");
			backend.list("certs").remove(backend.find("certs", "userId", user.get("id")));
			JSONObject cert = new JSONObject();
			cert.put("userId", user.get("id"));
			cert.put("realName", req.required("realName"));
			cert.put("idCardNo", req.required("idCardNo"));
			backend.list("certs").add(cert);
			user.put("certStatus", 0);
			user.put("certInfo", "审核中");
			return null;
		});
		backend.route("/v2_0/user/cert/personal/get", req -> {
			JSONObject user = req.requireUser();
			JSONObject data = new JSONObject();
			data.putAll(backend.require("certs", "userId", user.get("id"), "还没有认证信息"));
			data.put("certStatus", user.get("certStatus"));
			data.put("certInfo", user.get("certInfo"));
			return data;
		});
		backend.route("/v2_0/user/change/new/password", req -> {
			JSONObject user = req.requireUser();
			if (!user.getString("password").equals(req.required("oldPassword")))
				throw new Backend.Fail("原密码错误");
			user.put("password", req.required("newPassword"));
			return null;
		});
	}

	/** The user's profile, the avatar as an absolute URL. */
	private static JSONObject profile(Backend backend, JSONObject user) {
		JSONObject data = new JSONObject();
		for (String key : PROFILE)
			data.put(key, user.get(key));
		String avatar = user.getString("upyunPhotoUrl");
		if (avatar != null && avatar.startsWith("/"))
			data.put("upyunPhotoUrl", backend.baseUrl() + avatar);
		return data;
	}
}
