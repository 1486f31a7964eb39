package io.norrolix.mobile.android.backup

import org.json.JSONObject

class SessionCookie(jsonObject: JSONObject) {

    private var name: String = ""
    private var domain: String = ""
    private var value: String = ""
    private var path: String = ""
    private var sameSite: String = ""
    private var hostOnly: Boolean = false
    private var httpOnly: Boolean = false
    private var secure: Boolean = false
    private var expirationDate: Long = 0

    init{
        this.name = jsonObject.getString("name")
        this.domain = jsonObject.getString("domain")
        this.value = jsonObject.getString("value")
        this.path = jsonObject.getString("path")
        this.hostOnly = jsonObject.getBoolean("hostOnly")
        this.httpOnly = jsonObject.getBoolean("httpOnly")
        this.secure = jsonObject.getBoolean("secure")
        this.sameSite = jsonObject.getString("sameSite")
        this.expirationDate = jsonObject.getLong("expirationDate")
    }

    fun getDomain():String{
        return domain
    }

    override fun toString(): String {
        var str = "${name}=${value}; Path=${path}; Max-Age=${expirationDate - System.currentTimeMillis() / 1000}; "
        if(hostOnly)
            str += "HostOnly; ";
        if(httpOnly)
            str += "HttpOnly; ";
        if(secure)
            str += "Secure";
        if (sameSite == "lax" || sameSite == "strict")
            str += "; SameSite=${sameSite}";
        return str.trim()
    }
}
