// Stand-in for the 4399 operator SDK's user (the SDK is not rebuilt here).
package cn.m4399.operate;

public class User {
	private final String uid, name, nick, state;

	User(String uid, String name, String nick, String state) {
		this.uid = uid;
		this.name = name;
		this.nick = nick;
		this.state = state;
	}

	public String getUid() { return uid; }
	public String getName() { return name; }
	public String getNick() { return nick; }
	public String getState() { return state; }
}
