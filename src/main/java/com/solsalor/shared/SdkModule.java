package com.solsalor.shared;

/**
 * <p>
 * Represents an SDK module.
 * </p>
 */
public interface SdkModule extends ITranscodable, Identifiable,
        SdkInfoListener {
    /**
     * <p>
     * Returns the module version.
     * </p>
     * 
     * @return the module version
     */
    Version getVersion();

    /**
     * <p>
     * Returns the SDK information.
     * </p>
     * 
     * @return the SDK information
     */
    SdkInfo getSdkInfo();

    /**
     * Returns the name of the module.
     * 
     * @return the module name
     */
    String getName();

    /**
     * Redeclares Identifiable.getId. The annotation makes compilation fail if that inherited
     * signature changes.
     */
    @Override
    Integer getId();
}
