package inc.yukawa.chain.base.service.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class ExtHostUtil {

  private ExtHostUtil() {
  }

  /**
   * "host:port"; the host "auto" stands for this machine's host name.
   */
  public static String getExtHost(String host, int port) {
    if ("auto".equals(host)) {
      try {
        host = InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException e) {
        host = "localhost";
      }
    }
    return host + ":" + port;
  }

  /**
   * The first of the comma-separated schemes, the external host and the path, e.g.
   * "http://localhost:8080/chain/main".
   */
  public static String getExtServiceUrl(String schemes, String host, int port, String path) {
    return schemes.split(",")[0].trim() + "://" + getExtHost(host, port) + "/" + path;
  }
}
