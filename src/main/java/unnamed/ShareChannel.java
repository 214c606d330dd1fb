/*
 * Share targets, each mapped to a fixed string identifier returned by getValue.
 */
package unnamed;

public enum ShareChannel implements ValueProvider {
  WECHAT("wechat2"), QQ("qq"), SMS("sms"), COPY("copy"), MORE("client_more");

  public final String value;

  ShareChannel(String value) {
    this.value = value;
  }

  @Override
  public String getValue() {
    return value;
  }
}
