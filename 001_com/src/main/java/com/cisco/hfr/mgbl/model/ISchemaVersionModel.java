package com.cisco.hfr.mgbl.model;

/**
 * <P>Schema Model interface
 */
public interface ISchemaVersionModel extends IModel {

    /**
     * <P>check input Element Manager (EM) version is compatible supported by the application
     * @param version : EM version
     * @return        : true, if it is supported
     */
    public boolean isApplicationCompatible(short version);

    /**
     * <P>check, command is supported by the given version
     * @param cmd           : command name
     * @param version_major : major version
     * @param version_minor : minor version
     * @return              : true if command is compatible with the version
     */
    public boolean isVersionCompatibleWithNE(String cmd, short version_major,
            short version_minor);
    
}
