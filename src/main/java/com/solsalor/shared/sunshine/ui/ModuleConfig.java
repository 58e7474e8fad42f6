package com.solsalor.shared.sunshine.ui;

/**
 * Describes a UI module: its id (which selects its screens), its properties and its skin.
 */
public interface ModuleConfig
{

    public String getModuleId (  );

    /**
     * Returns the property with the given key, or null when the module has none under it.
     */
    public Object getProperty ( String p_key );

    public Skin getSkin (  );

}
