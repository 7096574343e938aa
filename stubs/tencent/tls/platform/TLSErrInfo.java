// Stand-in for tencent.tls.platform.TLSErrInfo of the Tencent TLS SDK.
package tencent.tls.platform;

public class TLSErrInfo {
    public String Msg;

    TLSErrInfo(String msg) {
        Msg = msg;
    }
}
