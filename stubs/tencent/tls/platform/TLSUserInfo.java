// Stand-in for tencent.tls.platform.TLSUserInfo of the Tencent TLS SDK.
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier;

    TLSUserInfo(String identifier) {
        this.identifier = identifier;
    }
}
