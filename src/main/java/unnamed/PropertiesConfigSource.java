/*
 * Reads configuration from a Properties object, with an optional key prefix and with surrounding
 * double quotes removed from values. getProperty looks up one key, getMap gathers every key under
 * a dotted name, and the typed getters hand off to ConfigSourceDefaults with this source.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class PropertiesConfigSource implements ConfigSource {

	/**
	 * Config properties.
	 */
	public final Properties properties;

	/**
	 * Prepended to every key looked up; empty when the one-argument constructor is used.
	 */
	public final String prefix;

	/**
	 * Creates a config source based on the given properties.
	 * @param properties the properties
	 */
	public PropertiesConfigSource(Properties properties) {
		this.prefix = "";
		// Rejects null properties at construction, so later lookups can use the field directly.
		FieldUtil.assertNotNull(properties, "properties are required");
		this.properties = properties;
	}

	/**
	 * Creates a config source based on the given properties.
	 * @param properties the properties
	 */
	public PropertiesConfigSource(String prefix, Properties properties) {
		this.prefix = prefix;
		FieldUtil.assertNotNull(properties, "properties are required");
		this.properties = properties;
	}

	@Override
	public Map<String, String> getMap(String name) {
		// Example: prefix "app." and name "db" match "app.db.url", which becomes map key "url";
		// the trailing dot stops "app.dbx" from matching.
		String key = prefix + name + ".";

		Map<String, String> map = new HashMap<>();
		// entrySet holds only entries put directly into this Properties object, so defaults
		// chained behind it are not included here.
		for (Map.Entry<Object, Object> entry: properties.entrySet()) {
			// Properties allows non-String keys and values through put; such entries are skipped,
			// not cast.
			if (!(entry.getKey() instanceof String) || !(entry.getValue() instanceof String)) {
				continue;
			}

			String entryKey = (String)entry.getKey();
			if (!entryKey.startsWith(key)) {
				continue;
			}

			String value = (String)entry.getValue();
			// strip surrounding double quotes
			value = StringUtil.removeSurrounding(value, "\"");
			map.put(entryKey.substring(key.length()), value);
		}

		return map;
	}

	@Override
	public String getProperty(String name) {
		// getProperty also consults chained defaults and returns null when the key is absent
		// anywhere.
		String property = properties.getProperty(prefix + name);

		return StringUtil.removeSurrounding(property, "\"");
	}

	@Override
	public Boolean getBoolean(String name) {
		return ConfigSourceDefaults.getBoolean(this, name);
	}

	@Override
	public Long getLong(String name) {
		return ConfigSourceDefaults.getLong(this, name);
	}

	@Override
	public Double getDouble(String name) {
		return ConfigSourceDefaults.getDouble(this, name);
	}

	@Override
	public List getList(String name) {
		return ConfigSourceDefaults.getList(this, name);
	}
}
