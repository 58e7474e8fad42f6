package sk.minotra.zombiesnguns.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences that keeps its values out of plain sight in the given delegate: each value is
 * stored as a string, XOR-ed with bytes derived from the package name and Base64-encoded. Keys stay
 * as they are. A value that cannot be read back as the asked type gives the default.
 */
public class ObscuredSharedPreferences implements SharedPreferences
{
	private static final String SET_SEPARATOR = "\n";

	protected final SharedPreferences delegate;
	private final byte[] mask;

	public ObscuredSharedPreferences(Context context, SharedPreferences delegate)
	{
		this.delegate = delegate;
		byte[] seed = context.getPackageName().getBytes(StandardCharsets.UTF_8);
		mask = new byte[Math.max(seed.length, 1)];
		for (int i = 0; i < seed.length; i++)
			mask[i] = (byte) (seed[i] * 31 + i);
	}

	public class Editor implements SharedPreferences.Editor
	{
		protected final SharedPreferences.Editor delegateEditor;

		public Editor()
		{
			delegateEditor = delegate.edit();
		}

		@Override
		public Editor putBoolean(String key, boolean value)
		{
			delegateEditor.putString(key, encode(Boolean.toString(value)));
			return this;
		}

		@Override
		public Editor putFloat(String key, float value)
		{
			delegateEditor.putString(key, encode(Float.toString(value)));
			return this;
		}

		@Override
		public Editor putInt(String key, int value)
		{
			delegateEditor.putString(key, encode(Integer.toString(value)));
			return this;
		}

		@Override
		public Editor putLong(String key, long value)
		{
			delegateEditor.putString(key, encode(Long.toString(value)));
			return this;
		}

		@Override
		public Editor putString(String key, String value)
		{
			if (value == null)
				delegateEditor.remove(key);
			else
				delegateEditor.putString(key, encode(value));
			return this;
		}

		@Override
		public Editor putStringSet(String key, Set<String> values)
		{
			if (values == null)
				delegateEditor.remove(key);
			else
				delegateEditor.putString(key, encode(String.join(SET_SEPARATOR, values)));
			return this;
		}

		@Override
		public Editor remove(String key)
		{
			delegateEditor.remove(key);
			return this;
		}

		@Override
		public Editor clear()
		{
			delegateEditor.clear();
			return this;
		}

		@Override
		public boolean commit()
		{
			return delegateEditor.commit();
		}

		@Override
		public void apply()
		{
			delegateEditor.apply();
		}
	}

	@Override
	public Editor edit()
	{
		return new Editor();
	}

	@Override
	public Map<String, ?> getAll()
	{
		Map<String, String> all = new HashMap<String, String>();
		for (Map.Entry<String, ?> e : delegate.getAll().entrySet())
		{
			String value = e.getValue() instanceof String ? decode((String) e.getValue()) : null;
			if (value != null)
				all.put(e.getKey(), value);
		}
		return all;
	}

	@Override
	public boolean getBoolean(String key, boolean defValue)
	{
		String v = read(key);
		if ("true".equals(v))
			return true;
		if ("false".equals(v))
			return false;
		return defValue;
	}

	@Override
	public float getFloat(String key, float defValue)
	{
		try
		{
			String v = read(key);
			return v == null ? defValue : Float.parseFloat(v);
		}
		catch (NumberFormatException e)
		{
			return defValue;
		}
	}

	@Override
	public int getInt(String key, int defValue)
	{
		try
		{
			String v = read(key);
			return v == null ? defValue : Integer.parseInt(v);
		}
		catch (NumberFormatException e)
		{
			return defValue;
		}
	}

	@Override
	public long getLong(String key, long defValue)
	{
		try
		{
			String v = read(key);
			return v == null ? defValue : Long.parseLong(v);
		}
		catch (NumberFormatException e)
		{
			return defValue;
		}
	}

	@Override
	public String getString(String key, String defValue)
	{
		String v = read(key);
		return v == null ? defValue : v;
	}

	@Override
	public Set<String> getStringSet(String key, Set<String> defValues)
	{
		String v = read(key);
		if (v == null)
			return defValues;
		Set<String> set = new HashSet<String>();
		if (v.length() > 0)
		{
			for (String s : v.split(SET_SEPARATOR, -1))
				set.add(s);
		}
		return set;
	}

	@Override
	public boolean contains(String key)
	{
		return delegate.contains(key);
	}

	@Override
	public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
	{
		delegate.registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
	{
		delegate.unregisterOnSharedPreferenceChangeListener(listener);
	}

	private String read(String key)
	{
		try
		{
			String stored = delegate.getString(key, null);
			return stored == null ? null : decode(stored);
		}
		catch (ClassCastException e)
		{
			return null;
		}
	}

	protected String encode(String value)
	{
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		xor(bytes);
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	protected String decode(String stored)
	{
		try
		{
			byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
			xor(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	private void xor(byte[] bytes)
	{
		for (int i = 0; i < bytes.length; i++)
			bytes[i] ^= mask[i % mask.length];
	}
}
