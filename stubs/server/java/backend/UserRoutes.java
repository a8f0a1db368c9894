package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Users: login, profile, password and certification (issues 3, 12).
 */
class UserRoutes {

	static void register(Backend backend) {
		// Login: the seed user with the mobile and password; answers the user (with the token
		// that later requests carry), without the password.
		backend.route("/v2_0/user/new/login", req -> {
			JSONObject user = backend.find("users", "mobile", req.required("mobile"));
			if (user == null || !user.getString("password").equals(req.required("password")))
				throw new Backend.Fail("手机号或密码错误");
			JSONObject data = new JSONObject();
			data.putAll(user);
			data.remove("password");
			return data;
		});
	}
}
