/*
 * Loads metadata components from XML resources on first use and caches them by component name in
 * one shared instance. Record and property names of the form "//Component/..." are resolved by
 * cutting out the component segment, loading that component and asking it for the rest. Record
 * validation runs three stages on each record: the record's own check, each meta property's check
 * of its attribute, and the merged validators of the record and its property groups. All errors
 * are collected with their record index and thrown together as one ValidationException at the end.
 */
package com.cisco.hfr.mgbl.vf;

import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Singleton manager that loads and caches meta components and validates records against them.
 */
public final class MetaObjectManagerImpl implements IMetaObjectManager {

    private static final ElementLogger mLogger = new ElementLogger("MetaObjectManagerImpl");
    /**
     * Prefix for component files: getComponent appends the component name and ".xml", so component
     * "OSPF" is read from "metadata/OSPF.xml".
     */
    private static final String RESOURCE_PATH = "metadata/";
    private static final String STRUCTURAL_RESOURCE_PATH = RESOURCE_PATH + "structural/";

    /**
     * Cache from component name to MetaComponent, filled by getComponent and emptied by destroy.
     */
    private HashMap mComponents = new HashMap();

    private HashMap mShowComponents = new HashMap();

    /**
     * Created by instance() on first call and set back to null by destroy, so the next instance()
     * call builds a fresh manager with an empty cache.
     */
    private static MetaObjectManagerImpl mInstance = null;

    private MetaObjectManagerImpl() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one manager.
     */
    public static final synchronized MetaObjectManagerImpl instance() {
        if (mInstance == null) {
            mInstance = new MetaObjectManagerImpl();
        }
        return mInstance;
    }

    /**
     * Returns the cached component or loads it; the instance lock makes loading and caching one
     * step for each caller. A load failure propagates to the caller and leaves nothing cached, so
     * the next request tries the load again.
     */
    private synchronized MetaComponent getComponent(String componentName) throws Exception {
        MetaComponent lCompo = (MetaComponent) mComponents.get(componentName);
        if (lCompo == null) {
            lCompo = new MetaComponent();
            // The entry is already in the map while loadFromXML runs, so a lookup of the same name
            // made on this thread during loading returns this partly loaded component instead of
            // starting a second load.
            mComponents.put(componentName, lCompo);

            try {
                lCompo.loadFromXML(RESOURCE_PATH + componentName + ".xml");
            } catch (Exception e) {
                // Drops the half-loaded component so it is not served later as if complete.
                mComponents.remove(componentName);
                throw e;
            }
            mComponents.put(componentName, lCompo);
        }
        return lCompo;
    }

    public IMetaComponent getMetaComponentByName(String componentName) throws Exception {
        return getComponent(componentName);
    }

    /**
     * Resolves "//Component/Record/Property". It first asks the component for the full name; if
     * that throws a RuntimeException, it falls back to the record: for
     * "//IPV4ACL/PrefixListRecord/Name" the component is "IPV4ACL" and the record is
     * "//IPV4ACL/PrefixListRecord".
     */
    public IProperty getProperty(String propertyName) throws Exception {
        if (propertyName.indexOf("//") != 0) {
            throw new Exception("Invalid Property Name Format: " + propertyName + ": should start from //");
        }
        // The search starts at index 2 to skip the leading "//", so pos marks the end of the
        // component name.
        int pos = propertyName.indexOf("/", 2);
        if (pos < 0) {
            throw new Exception(
                    "Invalid Property Name Format: " + propertyName + ": should contain at least one / after the component name");
        }
        String componentName = propertyName.substring(2, pos);
        MetaComponent lCompo = getComponent(componentName);

        IProperty lRes = null;
        try {
            lRes = lCompo.getPropertyByName(propertyName);
        } catch (RuntimeException e) {
            String lRecordName = null;
            // When no '/' follows the record segment, pos1 is -1 and substring(0, -1) throws,
            // which is reported as the property not being found.
            int pos1 = propertyName.indexOf("/", pos + 1);
            try {
                lRecordName = propertyName.substring(0, pos1);
            } catch (Exception e2) {
                // this is very fatal error
                throw new Exception("Could not find property named: " + propertyName);
            }

            IMetaRecord lRecord = lCompo.getMetaRecordByName(lRecordName);
            if (lRecord == null) {
                throw new Exception("Record named: " + lRecordName + " could not be found in component " + propertyName.substring(2, pos));
            }
            // The record receives the full property name, not just the last segment.
            lRes = lRecord.getPropertyByName(propertyName);
        }
        return lRes;
    }

    /**
     * Applies the same "//Component/..." parsing as getProperty, loads the component if needed and
     * passes the full record name to it unchanged.
     */
    public IMetaRecord getMetaRecordByName(String recordName) throws Exception {
        if (recordName.indexOf("//") != 0) {
            throw new Exception("Invalid Meta Record Name Format: " + recordName + ": should start from //");
        }
        int pos = recordName.indexOf("/", 2);
        if (pos < 0) {
            throw new Exception(
                    "Invalid Meta Record Name Format: " + recordName + ": should contain at least one / after the component name");
        }
        String componentName = recordName.substring(2, pos);
        MetaComponent lCompo = getComponent(componentName);

        return lCompo.getMetaRecordByName(recordName);
    }

    /**
     * A null or empty array returns without error. Null entries are logged and skipped, but they
     * keep their index, so error record numbers still match array positions: for [r0, null, r2],
     * errors from r2 carry number 2.
     */
    public void validate(IRecord[] records) throws ValidationException {
        if (records == null || records.length == 0) {
            return;
        }
        mLogger.writePerformanceMessage("Validating " + records.length + " record(s)");
        // for validation we need to do the following
        // (1) validate that the record is valid
        // (2) all properties are valid
        // (3) all validators are valid

        ArrayList errors = new ArrayList(); // array to collect the validation
                                            // errors from all records
        int recordCount = records.length;
        for (int i = 0; i < recordCount; i++) {
            if (records[i] != null) {
                IMetaRecord aRecord = records[i].getMetaRecord();
                IProperty[] props = aRecord.getAllProperties();
                // Validators are gathered for each record from its meta record, because records in
                // one array may have different meta records.
                IValidator[] validators = getAllValidators(aRecord);
                validate(records[i], props, errors, validators, i);
            } else {
                mLogger.writeWarningMessage(
                        "WARNING: MetaObjectManager.validate(record[]): the " + i + "record is NULL!");
            }
        }

        mLogger.writePerformanceMessage("Finished validating records");
        // The exception is thrown only after every record has been checked, so one call reports
        // the errors of all records together.
        if (errors.size() > 0) {
            ValidationException e = new ValidationException();
            e.setValidationErrors(errors);
            throw e;
        }
    }

    /**
     * validate IRecord instance
     */
    public void validate(IRecord record) throws ValidationException {
        // Wraps the record in a one-element array, so its errors carry record number 0; a null
        // record only produces the warning and no exception.
        IRecord[] records = { record };
        validate(records);
    }

    /**
     * Runs the record's own validate, then each property's check, then the extra validators,
     * appending every error to the shared list with recordNumber set. Only ValidationException
     * from record.validate is caught; any other exception ends the whole validate call.
     */
    private void validate(IRecord record, IProperty[] props, ArrayList validationErrors, IValidator[] validators,
            int recordNumber) {

        // Validate Records logic
        ValidationException lSysEx = null;
        try {
            record.validate();
        } catch (ValidationException ve) {
            IValidationError[] memberErrors = ve.getValidationErrors();
            int count = memberErrors.length;
            for (int i = 0; i < count; i++) {
                memberErrors[i].setRecordNumber(recordNumber);
                validationErrors.add(memberErrors[i]);
            }
        }

        // validate the record properties
        if (props != null) {
            int propertyCount = props.length;
            for (int j = 0; j < propertyCount; j++) {
                // Each property checks the record attribute found under its own name; a null
                // result means no errors.
                IValidationError[] errors = props[j].validate(record.getAttributeByName(props[j].getName()));
                if (errors != null) {
                    int count = errors.length;
                    for (int i = 0; i < count; i++) {
                        // add the error to the list
                        errors[i].setRecordNumber(recordNumber);
                        validationErrors.add(errors[i]);
                    }
                }
            }
        }

        // validate using the added validators
        if (validators != null) {
            int count = validators.length;
            for (int i = 0; i < count; i++) {
                // Unlike property checks, these validators see the whole record, which lets them
                // check several attributes together.
                IValidationError[] errors = validators[i].validate(record);
                if (errors != null) {
                    int NumErrors = errors.length;
                    for (int j = 0; j < NumErrors; j++) {
                        errors[j].setRecordNumber(recordNumber);
                        validationErrors.add(errors[j]);
                        mLogger.writeDebugMessage("Validation error for record #" + recordNumber + " is added: "
                                + errors[j].getDetailMessage() + " [validated by " + validators[i].getName() + "]");
                    }
                }
            }
        }
    }

    /**
     * The union goes into a HashSet, so a validator reached from two groups, or from a group and
     * the record, runs once. Set order is undefined, so the order of validators and of their
     * errors can vary. Returns null instead of an empty array, which the private validate treats
     * as having no validators.
     */
    private IValidator[] getAllValidators(IMetaRecord record) {
        HashSet validatorsSet = new HashSet();

        IPropertyGroup[] propertyGroups = record.getAllPropertyGroups();
        int count = propertyGroups.length;
        for (int i = 0; i < count; i++) {
            IValidator[] validators = propertyGroups[i].getAllValidators();
            if (validators != null) {
                int groupValidatorsCount = validators.length;
                for (int j = 0; j < groupValidatorsCount; j++) {
                    validatorsSet.add(validators[j]);
                }
            }
        }

        IValidator[] validators = record.getAllValidators();
        if (validators != null) {
            count = validators.length;
            for (int i = 0; i < count; i++) {
                validatorsSet.add(validators[i]);
            }
        }
        if (validatorsSet.size() > 0)
            return ((IValidator[]) validatorsSet.toArray(new IValidator[validatorsSet.size()]));
        else
            return null;
    }

    private IValidator[] getAllValidators(IProperty[] properties) {
        HashSet validatorsSet = new HashSet();

        int count = properties.length;
        for (int i = 0; i < count; i++) {
            IValidator[] validators = properties[i].getAllValidators();
            if (validators != null) {
                int validatorCount = validators.length;
                for (int j = 0; j < validatorCount; j++) {
                    validatorsSet.add(validators[j]);
                }
            }
        }
        if (validatorsSet.size() > 0)
            return ((IValidator[]) validatorsSet.toArray(new IValidator[validatorsSet.size()]));
        else
            return null;
    }

    /**
     * return the full name from the record/container name and the child name
     */
    public static String getFullName(String recName, String propName) {
        // Joins with a '/' only when propName does not already start with one: ("//OSPF/Rec",
        // "Area") and ("//OSPF/Rec", "/Area") both give "//OSPF/Rec/Area". An empty propName makes
        // charAt(0) throw StringIndexOutOfBoundsException.
        return recName + (propName.charAt(0) == '/' ? "" : "/") + propName;
    }

    // For Testing Purpose only
    public static void main(String[] args) {

        try {
            String componentName = "OSPF";

            MetaObjectManagerImpl manager = MetaObjectManagerImpl.instance();

            System.out.println("Now playing with record");
            String recordName = "//IPV4ACL/PrefixListRecord";
            IMetaRecord record = manager.getMetaRecordByName(recordName);
            printRecord(record, "");
        } catch (ValidationException e) {
            IValidationError[] errors = e.getValidationErrors();
            for (int i = 0; i < errors.length; i++) {
                System.out.println(errors[i].getDetailMessage());
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Prints children first, recursing into child records with a tab added to the prefix, then the
     * record's validators, property groups, all properties, key properties, and string and boolean
     * properties.
     */
    private static void printRecord(IMetaRecord rec, String prefix) {
        Object[] children = rec.getAllChildren();
        System.out.println(prefix + "the record " + rec.getName() + " with the common path " + rec.getCommonPath() + " and type "
                + rec.getType() + " has the " + "following CHILDREN: ");
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof IProperty) {
                printProperty((IProperty) children[i], i, "\t" + prefix + "PROPERTY: ");
            } else if (children[i] instanceof IMetaRecord) {
                printRecord((IMetaRecord) children[i], "\t" + prefix + "RECORD: ");
            }
        }
        System.out.println("-------------------------------------------------------------------------");
        System.out.println(prefix + "the record " + rec.getName() + " has the " + "following validators: ");
        printValidators(rec.getAllValidators(), "\t" + prefix + " VALIDATOR");
        System.out.println("-------------------------------------------------------------------------");
        System.out.println(prefix + "the record " + rec.getName() + " has the " + "following property groups: ");
        printPropertyGroups(rec.getAllPropertyGroups(), "\t" + prefix + " PROP GROUP: ");
        System.out.println("-------------------------------------------------------------------------");
        System.out.println(prefix + "the record " + rec.getName() + " has the " + "following PROPERTIES: ");
        printProperties(rec.getAllProperties(), "\t" + prefix + "PROPERTY: ");
        System.out.println("-------------------------------------------------------------------------");
        System.out.println(prefix + "the record " + rec.getName() + " has the " + "following KEY PROPERTIES: ");
        printProperties(rec.getKeyProperties(), "\t" + prefix + "KEY PROPERTY: ");
        System.out.println("-------------------------------------------------------------------------");
        System.out.println(prefix + "the record " + rec.getName() + " has the " + "following STRING PROPERTIES: ");
        printProperties(rec.getPropertiesByType(MetadataConstants.ATTR_TYPE_STRING), "\t" + prefix + "STRING PROPERTY: ");
        System.out.println("-------------------------------------------------------------------------");
        System.out.println(prefix + "the record " + rec.getName() + " has the " + "following BOOLEAN PROPERTIES: ");
        printProperties(rec.getPropertiesByType(MetadataConstants.ATTR_TYPE_BOOLEAN), "\t" + prefix + "BOOL PROPERTY: ");
    }

    /**
     * Prints " NONE" for an empty array so an empty section stays visible in the output.
     */
    private static void printProperties(IProperty[] props, String prefix) {
        if (props.length == 0) {
            System.out.println(prefix + " NONE");
        } else {
            for (int i = 0; i < props.length; i++) {
                printProperty(props[i], i, prefix);
            }
        }
    }

    private static void printProperty(IProperty prop, int i, String prefix) {
        System.out.println(prefix + "[" + i + "]=" + prop.getName() + ", relPath=" + prop.getRelativePath() + ", type=" + prop.getType());
    }

    private static void printValidators(IValidator[] validators, String prefix) {
        if (validators.length == 0) {
            System.out.println(prefix + " NONE");
        } else {
            for (int i = 0; i < validators.length; i++) {
                System.out.println(prefix + "[" + i + "]=" + validators[i].getName());
            }
        }
    }

    /**
     * Prints each group's own properties and validators beneath its name, one tab deeper.
     */
    private static void printPropertyGroups(IPropertyGroup[] groups, String prefix) {
        if (groups.length == 0) {
            System.out.println(prefix + " NONE");
        } else {
            for (int i = 0; i < groups.length; i++) {
                System.out.println("\t" + prefix + "[" + i + "]=" + groups[i].getName());
                printProperties(groups[i].getProperties(), "\t" + prefix + "PROP: ");
                printValidators(groups[i].getAllValidators(), "\t" + prefix + "VALIDATOR: ");
            }
        }
    }

    /**
     * Clears the component cache and drops the shared instance even if clearing fails. A reference
     * to this manager kept elsewhere still works, but it reloads components on demand, while
     * instance() now returns a different manager.
     */
    public synchronized void destroy() {
        try {
            if (this.mComponents != null) {
                mComponents.clear();
            }
        } catch (Exception ignore) {

        } finally {
            synchronized (MetaObjectManagerImpl.class) {
                mInstance = null;
            }
        }

    }
}
