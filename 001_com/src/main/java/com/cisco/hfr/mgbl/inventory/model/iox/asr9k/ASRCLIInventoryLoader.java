/*
 * Builds an inventory object tree for one device by running three CLI show commands and parsing
 * their text. create can first enter admin mode under the MAIN connection's transaction lock and
 * then fetches the outputs. loadRacks then creates one rack, loadSlots finds each slot line in the
 * diagnostics output, loadCards builds a card per slot from that slot's section, and
 * checkAndLoadSpas adds subslots and SPAs whose show inventory names map to that slot. Every
 * object goes through createTypedObject, which keeps objects by object ID in mEntityObjects, so a
 * repeated ID returns the object already made. The cache lasts as long as the loader and
 * getAllEntityObjects hands it out.
 */
package com.cisco.hfr.mgbl.inventory.model.iox.asr9k;

import com.cisco.hfr.mgbl.cli.model.ICLIError;
import com.cisco.hfr.mgbl.cli.model.ICLIModel;
import com.cisco.hfr.mgbl.inventory.model.ManagedObjectImpl;
import com.cisco.hfr.mgbl.inventory.model.ObjectMapper;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXAdmin;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXCLIConstants;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXCLIUtils;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXFan;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXLR;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXPowerSupply;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXSlot;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXSpa;
import com.cisco.hfr.mgbl.inventory.model.iox.IOXSubSlot;
import com.cisco.hfr.mgbl.model.ElementLogger;
import com.cisco.hfr.mgbl.model.IAgentConnection;
import com.cisco.hfr.mgbl.model.IManagedObject;
import com.cisco.hfr.mgbl.model.LoadingDataException;
import com.cisco.hfr.mgbl.model.ModelManager;
import com.cisco.hfr.mgbl.util.ObjectIDUtils;

import java.util.HashMap;
import java.util.StringTokenizer;

public class ASRCLIInventoryLoader
{
    /**
     * Command strings passed to IOXCLIUtils.getInventoryString; create runs all three before any
     * parsing starts.
     */
    protected static final String SHOW_DIAGS = "show diags";
    protected static final String CHASSIS_INFO = "show diags chassis-info";
    protected static final String SHOW_INVENTORY = "show inventory";
    
    /**
     * Markers in show inventory lines. The NAME value ends at the next double quote, and the DESCR
     * value ends at the last double quote on the line.
     */
    private static final String NAME_PREFIX = "NAME: \"";
    private static final String DESCRIPTION_PREFIX = "DESCR: \"";

    private ElementLogger mLogger = new ElementLogger("ASRCLIInventoryLoader");
    /**
     * Cache of every object made by createTypedObject, keyed by object ID and shared by all create
     * calls on this loader.
     */
    private HashMap mEntityObjects=null;
    
    public ASRCLIInventoryLoader()
    {
        mEntityObjects = new HashMap();
    }

    /**
     * Logs one error message for each entry, naming the command and its error text; a null array
     * logs nothing.
     */
    protected void logCLIErrors(ICLIError[] cliErrors)
    {
        if (cliErrors != null)
        {
            for(int i=0; i < cliErrors.length; i++)
            {
                String errMsg = "Error encountered for sending cli\n" +
                "CLI: " + cliErrors[i].getCLI() + "\n" +
                "Message: " + cliErrors[i].getErrorMessage();
                mLogger.writeErrorMessage(errMsg);
            }
        }
    }
    
    /**
     * Loads without entering admin mode, so no transaction lock is taken and each command gets a
     * null lock.
     */
    public void create(IManagedObject admin) throws Exception
    {
        create(admin, false);
    }
    
    /**
     * Runs the three show commands and builds racks, slots, cards and SPAs under admin. With
     * viewIsAdminPlane set, the commands run in admin mode under the MAIN connection's transaction
     * lock; otherwise transLock stays null and nothing is released. Any failure reaches the caller
     * only after the finally blocks have left admin mode and released the lock.
     */
    public void create (IManagedObject admin, boolean viewIsAdminPlane) throws Exception
    {
        ICLIModel cliModel = null;
        Object transLock = null;
        IAgentConnection agentConn = null;
        boolean inAdminMode = false;
        
        try
        {
            if (viewIsAdminPlane)
            {
                agentConn = ModelManager.instance().getAgentConnection("MAIN");
                transLock = agentConn.getTransactionLock();
                
                cliModel = (ICLIModel) ModelManager.instance().getModelByName("CLIModel");
                ICLIError[] error = 
                    cliModel.enterAdminModeWithTransactionLock("MAIN", transLock);
                // A non-null error array means entering admin mode failed; its entries are logged
                // and the load stops with LoadingDataException.
                if (error != null)
                {
                    logCLIErrors(error);
                    throw new LoadingDataException(IOXCLIConstants.ERROR_INVENTORY_LOAD);
                }
                // Set only after admin mode was entered without errors, so finally tries to leave
                // admin mode only when it was really entered.
                inAdminMode = true;
            }
        
            // Start parsing this device
            String showDiagsOutput = IOXCLIUtils.getInventoryString(SHOW_DIAGS, transLock) + "\n ";
            String chasInfoOutput = IOXCLIUtils.getInventoryString(CHASSIS_INFO, transLock);
            String showInvOutput = IOXCLIUtils.getInventoryString(SHOW_INVENTORY, transLock);
            
            // The load is given up only when both show diags and show inventory report the command
            // as not authorized. Chassis-info output is not checked, and if only one command is
            // refused, parsing goes on with that text.
            if ((showDiagsOutput.indexOf("This command is not authorized") != -1) &&
                (showInvOutput.indexOf("This command is not authorized") != -1))
            {
                mLogger.writeErrorMessage("Command not authorized.");
                throw new LoadingDataException(IOXCLIConstants.ERROR_INVENTORY_LOAD);
            }
                
            loadRacks(showDiagsOutput, chasInfoOutput, showInvOutput, admin);
            
            // Admin mode is left here after loadRacks returns. If loading throws, finally leaves
            // it before releasing the lock.
            if (viewIsAdminPlane)
            {
                // Cleared before the exit call, so that if exiting fails and throws, finally does
                // not try to leave admin mode a second time.
                inAdminMode = false;
                ICLIError[] error = 
                    cliModel.exitAdminModeWithTransactionLock("MAIN", transLock);
                if (error != null)
                {
                    logCLIErrors(error);
                    throw new LoadingDataException(IOXCLIConstants.ERROR_INVENTORY_LOAD);
                }
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            try
            {
                // Still set only when loading failed after admin mode was entered; errors returned
                // by the exit call are logged, not thrown.
                if (inAdminMode)
                {
                    logCLIErrors(cliModel.exitAdminModeWithTransactionLock("MAIN", transLock));
                }
            }
            finally
            {
                // agentConn is non-null only on the admin-plane path, so the lock is released only
                // there, and the inner finally releases it even if leaving admin mode throws.
                if (agentConn != null)
                {
                    agentConn.releaseTransactionLock(transLock);
                }
            }
        }
    }
    
	/** Creates an LR object
	 */
	public IManagedObject createLRObject()
	{
		// Creates or reuses the type 1 object whose instance is the network element name and which
		// has no parent; any failure is logged and null is returned.
		String elemName = ModelManager.instance().getNetworkElementName();
        ManagedObjectImpl lr = null;
		try
		{
			lr = createTypedObject((short) 1, elemName, null);
		}
		catch (Exception e) {
            mLogger.writeErrorMessage("Problem creating LR node");
            mLogger.writeException(e);
		}
		return lr;
	}
    
   
    /**
     * Returns the cache map itself, so callers see objects added by later loads, and any change
     * they make affects which objects createTypedObject reuses.
     */
    public HashMap getAllEntityObjects()
    {
        return mEntityObjects;
    }
   
    /**
     * A put replaces any object already stored under the same ID; createTypedObject calls this
     * only for IDs not yet in the map.
     */
    private void addEntityObject(IManagedObject cache)
    {
        mEntityObjects.put(cache.getObjectID(), cache);
    }

    protected void loadRacks(String showDiagsOut, 
                          String chasInfoOut,
                          String showInvOut,
                          IManagedObject admin) throws Exception
    {
        // The device is modelled with a single rack whose instance ID is always "0", placed under
        // admin.
        String rackID = "0";
        mLogger.writeDebugMessage("Adding rack ID : " + rackID);
       
        // The cast relies on type code 2 producing an ASRPPCRack in createTypedObject.
        ASRPPCRack rack = (ASRPPCRack) createTypedObject((short) 2, rackID, admin);
        
       
        loadSlots(rackID, showDiagsOut, showInvOut, rack);
    
    }

    private void loadSlots(String rackID, String showDiagsOut,
                           String showInvOut, ASRPPCRack rack) throws Exception
    {
        mLogger.writeDebugMessage("Loading slots...");
        // StringTokenizer skips empty tokens, so an empty line never shows up here; each token is
        // one non-empty line.
        StringTokenizer stringer = new StringTokenizer (showDiagsOut, "\n");
        HashMap<String, String> slotNumberToDiagsString = new HashMap<String, String>();
        
        while (stringer.hasMoreTokens())
        {
            String token = stringer.nextToken();
            mLogger.writeDebugMessage("Line : " + token);
            
            // Only lines that begin with "SLOT " at the very start count; indented lines and lines
            // beginning "RACK " are passed over.
            if (token.startsWith(ASRCLIConstants.SLOT_START_STR))
            {
                mLogger.writeDebugMessage("Line is a slot line");
                int slotStringStart = ASRCLIConstants.SLOT_START_STR.length();
                
                // Slot number ends at the opening parenthesis
                int slotStringEnd = token.indexOf("(", slotStringStart);
                
                // Precondition: the slot line must contain "(" after the prefix, because a missing
                // one makes indexOf return -1 and substring throw, which ends the whole load. For
                // "SLOT 2 (x): y", the text from offset 5 up to the parenthesis is "2 ", trimmed
                // to "2".
                String slotNumber = token.substring(slotStringStart, slotStringEnd).trim();
                
                mLogger.writeDebugMessage("Slot number found : " + slotNumber);
                
                if (slotNumberToDiagsString.get(slotNumber) == null)
                {
                    mLogger.writeDebugMessage("Slot not already processed");
                    slotNumberToDiagsString.put(slotNumber, null);
                    
                    // Slots are identified by number under the rack, so a slot number that appears
                    // again maps to the same ID and createTypedObject returns the cached slot.
                    IOXSlot slot = (IOXSlot) createTypedObject
                    ((short) 3, slotNumber, rack);
                    
                    // Gathers every section of the whole output whose start line names this slot
                    // number, not only the section that begins at the current line.
                    String cardShowDiags = getDetailedCardShowDiagsInfo(slotNumber, showDiagsOut);
                    
                    loadCards(cardShowDiags, showInvOut, slot, slotNumber);
                }
            }
        }
    }
    
    /**
     * Joins, with a newline after each line, every section whose start line names slotNumber: the
     * start line plus the lines after it, up to the first whitespace-only line or the end of
     * input. Lines inside a section, even another slot's start line, are copied without being
     * checked. Scanning goes on after the line that ended the section, so several matching
     * sections are joined in output order. Returns an empty string when nothing matches.
     */
    private String getDetailedCardShowDiagsInfo(String slotNumber, String showDiagsOut)
    {
        StringBuffer detailedCard = new StringBuffer();
        StringTokenizer token = new StringTokenizer(showDiagsOut, "\n");
        String temp = null;
        
        while (token.hasMoreTokens())
        {
            temp = token.nextToken();
            boolean isBeg = lineIsSlotSectionStart(temp, slotNumber); 
            
            if (isBeg)
            {
                detailedCard.append(temp + "\n");
                while (true)
                {
                    if (token.hasMoreTokens())
                    {
                        temp = token.nextToken();
                        boolean isSpace = isWhitespace(temp);
                        if (!isSpace)
                        {
                            detailedCard.append(temp + "\n");
                            continue;
                        }
                        else
                        {
                            break;
                        }
                    }
                    else
                    {
                        break;
                    }
                }
            }
        }
         
        return detailedCard.toString();
    }

    /**
     * True when the line's first space-separated word is "SLOT" and its second word equals
     * slotNumber exactly; a run of spaces counts as one separator. With slotNumber "2", "SLOT  2
     * (x)" matches, but "SLOT 2(x)" and "SLOT 20 (x)" do not.
     */
    private boolean lineIsSlotSectionStart(String token, String slotNumber)
    {
        boolean ret = false;
        
        StringTokenizer tok = new StringTokenizer(token, " ");

        if (tok.hasMoreTokens())
        {
            String temp = tok.nextToken();
            
            if (temp.trim().equals(ASRCLIConstants.SLOT_START_STR.trim()))
            {
                if (tok.hasMoreTokens())
                {
                    temp = tok.nextToken();
                    
                    if (temp.trim().equals(slotNumber))
                    {
                        ret = true;
                    }
                }
            }
        }
                    
        return ret;
    }
   
    /**
     * True when every character is whitespace, as in a line of only spaces or only a carriage
     * return; an empty string also gives true.
     */
    private boolean isWhitespace(String token)
    {
        boolean ret = true;
        
        for (int i=0; i<token.length(); i++)
        {
            if (! Character.isWhitespace(token.charAt(i)))
            {
                ret = false;
                break;
            }
        }
        
        return ret;
    }

    /**
     * For each start line of this slot in the gathered section text, takes the text after the
     * first "): " as the card name and fills a card. Every card uses instance "0" under the slot,
     * so a slot has at most one card object; a second start line reuses that card and sets its
     * attributes again.
     */
    private void loadCards(String cardShowDiags,
                           String showInvOut,
                           ManagedObjectImpl slot,
                           String slotNumber) throws Exception
    {
        mLogger.writeDebugMessage("Loading cards for slot : " + slotNumber);
       
        StringTokenizer stringer = new StringTokenizer (cardShowDiags, "\n");
        
        while (stringer.hasMoreTokens())
        {
            String cardName = stringer.nextToken();
            
            mLogger.writeDebugMessage("Line : " + cardName);
            if (lineIsSlotSectionStart(cardName, slotNumber))
            {
                mLogger.writeDebugMessage("Line matches");
                int index = cardName.indexOf("): ");
                
                // If "): " is missing, index is -1 and the name starts at offset 2 of the line;
                // for "SLOT 2 (x): y" the name is "y".
                cardName = cardName.substring(index+3, cardName.length()).trim();
             
                mLogger.writeDebugMessage("Card string : " + cardName);

                ASRPPCCard card = (ASRPPCCard) createTypedObject
                ((short) 4, "0", slot);
                
                // Attributes are read from the whole gathered text, not only the start line, so
                // each value comes from the first place its marker appears in that text.
                setCardAttribs(card, cardName, cardShowDiags);
                
                // SPAs are looked up once for each matching start line; repeated lookups find the
                // same cached subslot and SPA objects.
                checkAndLoadSpas(showInvOut, slotNumber, card);
            }
       }
    }

    /**
     * Scans every show inventory line for NAME: "...", turns the quoted node ID into a CWI ID
     * through ObjectMapper, and keeps only IDs whose slot equals slotNumber and that have a SPA
     * part. For each kept line it creates a subslot under the card, numbered from the CWI ID, and
     * SPA instance "0" under that subslot. It then reads the line that follows for the serial
     * number.
     */
    private void checkAndLoadSpas(String showInvOut, String slotNumber,
                                  ManagedObjectImpl card) throws Exception
    {
        mLogger.writeDebugMessage("Checking if slot " + slotNumber +
        " has SPAs.");
        
        StringTokenizer stringer = new StringTokenizer (showInvOut, "\n");
        mLogger.writeDebugMessage("sh inv : " + showInvOut);
        
        while (stringer.hasMoreTokens())
        {
            String spaName = stringer.nextToken();
            
            mLogger.writeDebugMessage("Line : " + spaName);
            int begIdx = spaName.indexOf(NAME_PREFIX);
            if (begIdx != -1)
            {
                mLogger.writeDebugMessage("Found NAME: \"");
                begIdx += NAME_PREFIX.length();
                int endIdx = spaName.indexOf("\"", begIdx);
                if (endIdx != -1)
                {
                    String nodeID = spaName.substring(begIdx, endIdx);
                    mLogger.writeDebugMessage("Node ID found : " + nodeID);
                    String elemName = ModelManager.instance()
                    .getNetworkElementName();
                    
                    String cwiID = ObjectMapper.instance().getCWIIDFromNodeID(elemName, nodeID);
                    mLogger.writeDebugMessage("CWI ID : " + cwiID);
                    // The slot number is checked for null before equals, so IDs without a slot
                    // part are skipped instead of causing an exception.
                    if (ObjectIDUtils.getSlotNumberFromID(cwiID) != null &&
                        ObjectIDUtils.getSlotNumberFromID(cwiID).equals(slotNumber) &&
                        ObjectIDUtils.getSpaFromID(cwiID) != null)
                    {
                        IOXSubSlot subSlot = (IOXSubSlot) createTypedObject
                        ((short) 7, 
                                ObjectIDUtils.getSubSlotNumberFromID(cwiID), card);
                        IOXSpa spa = (IOXSpa) createTypedObject
                        ((short) 8, 
                                                   "0", 
                                                   subSlot);
                        // The description runs from just after DESCR: " up to the last double
                        // quote on the same line.
                        int descrIndex = spaName.indexOf(DESCRIPTION_PREFIX);
                        int lastQuoteIndex = spaName.lastIndexOf("\"");
                        String description = spaName.substring(descrIndex + DESCRIPTION_PREFIX.length(),
                                                               lastQuoteIndex);
                        mLogger.writeDebugMessage("description : " + description);
                                                               
                        // Takes the next line as the serial line, so that line is never itself
                        // checked for NAME. Precondition: the NAME line is not the last line,
                        // because otherwise nextToken throws NoSuchElementException and the load
                        // fails.
                        setSpaAttributes(spa, description, stringer.nextToken());
                    }
                }
            }
        }
    }

    /**
     * Name and Description both get the DESCR text. The serial number is the rest of the following
     * line after "SN: ", or null when that marker is missing, and VendorType is stored as null.
     */
    private void setSpaAttributes(IOXSpa spa,
                                  String description,
                                  String serialNumStr)
    {
        HashMap attr = new HashMap();
        String serialNum = getSerialNumber(serialNumStr, "SN: ");
        
        attr.put("Description", description);
        attr.put("VendorType", null);
        attr.put("Name", description);
        attr.put("SerialNumber", serialNum);
        spa.setBagAttributes(attr);
    }

    /**
     * Looks up the PID text, from after "PID: " to the next comma, in
     * IOXCLIConstants.SPA_PID_STRINGS_TO_INT. Returns -1 when the line has no PID or the PID is
     * not in the map. Precondition: a comma follows the PID, or substring is given -1 and throws.
     */
    private int getSpaType(String spaName)
    {
        String spaTypeStr = null;
        int spaType = -1;
        
        int index = spaName.indexOf("PID: ");
        
        if (index != -1)
        {
            String s = spaName.substring(index + "PID: ".length());
            mLogger.writeDebugMessage("pidTemp (string from start of pid till "
            + " end of line) : " + s);
            
            spaTypeStr = s.substring(0, s.indexOf(",")).trim();
         }
        
        mLogger.writeDebugMessage("spaType : " + spaTypeStr);
        if (spaTypeStr != null)
        {
            Integer integer =
                (Integer) IOXCLIConstants.SPA_PID_STRINGS_TO_INT.get(spaTypeStr);
        
            if (integer != null)
            {
                mLogger.writeDebugMessage
                ("spaType " + spaTypeStr + "'s integer "
                        + " value is " + spaType);
                
                spaType = integer.intValue();
            }
        }
        
        return spaType;
    }
   
    /**
     * Fills the card's attribute bag from the section text: the description from the first start
     * line, the hardware revision after PCA:, and the serial number after "S/N ". The software
     * revision comes back null from getSoftwareRevision and VendorType is stored as null. Keys not
     * put here, such as FirmwareRevision, read as null in ASRPPCCard.setBagAttributes.
     */
    private void setCardAttribs(ASRPPCCard card,
                                String cardName,
                                String cardString)
    {
        HashMap attr = new HashMap();

        String description = getDescription(cardString);
        String hwRev = getHardwareRevision(cardString);
        String fwRev = getSoftwareRevision(cardString);
        String serial = getSerialNumber(cardString, "S/N ");

        attr.put("Description", description);
        attr.put("VendorType", null);
        attr.put("Name", cardName);
        attr.put("SoftwareRevision", fwRev);
        attr.put("HardwareRevision", hwRev);
        attr.put("SerialNumber", serial);
        card.setBagAttributes(attr);
        
        int intCardType = getCardTypeAsInteger(cardString);
        // The model type is set only when a card type was parsed; with -1 the card keeps the model
        // type it already had.
        if (intCardType != -1)
        {
            card.initializeModelType(intCardType);
        }
    }

    /**
     * Returns the text after the first "): " up to the end of that line, trimmed, or null if the
     * marker is missing; for "SLOT 2 (x): y z" it gives "y z".
     */
    private String getDescription(String cardString)
    {
        String ret = null;
        
        int index = cardString.indexOf("): ");
        
        if (index != -1)
        {
            String s = cardString.substring(index+3);
            
            int newLineIndex = s.indexOf("\n");
            
            if (newLineIndex == -1)
            {
                newLineIndex = s.length();
            }
            
            ret = s.substring(0, newLineIndex).trim();
        }
        
        mLogger.writeDebugMessage("Description : " + ret);
        
        return ret;
    }
    
    private String getSoftwareRevision(String cardString)
    {
        return null;
    }
    
    /**
     * Finds the first "PCA:", then the first "rev " after it, which may be on a later line, and
     * returns the rest of that line trimmed; returns null if either marker is missing.
     */
    private String getHardwareRevision(String cardString)
    {
        String ret = null;
        
        int index = cardString.indexOf("PCA:");
        
        if (index != -1)
        {
            String s = cardString.substring(index + "PCA:".length());
            index = s.indexOf("rev ");
            
            if (index != -1)
            {
                s = s.substring(index+4);
                
                int newLineIndex = s.indexOf("\n");
                
                if (newLineIndex == -1)
                {
                    newLineIndex = s.length();
                }
                
                ret = s.substring(0, newLineIndex).trim();
            }
        }
        
        mLogger.writeDebugMessage("Hardware Revision : " + ret);
        
        return ret;
    }
    
    /**
     * Returns the trimmed text between the first " rev " and the " dev" after it, or up to the end
     * of the input when no " dev" follows; returns null when " rev " is missing. No newline ends
     * the value, so it can run across lines.
     */
    private String getFirmwareRevision(String showInvOut)
    {
        String ret = null;
        
        int index = showInvOut.indexOf(" rev ");
        
        if (index != -1)
        {
            String s = showInvOut.substring(index + " rev ".length());
            index = s.indexOf(" dev");
            
            if (index == -1)
            {
                index = s.length();
            }
            
            ret = s.substring(0, index).trim();
        }
        
        mLogger.writeDebugMessage("Firmware Revision : " + ret);
        
        return ret;
    }
    
    /**
     * Returns the rest of the line after the first place the marker appears, trimmed, or null when
     * the marker is missing; with marker "S/N " and line "S/N  X1 " it returns "X1".
     */
    private String getSerialNumber(String showInvOut, String serialIdentifierString)
    {
        String ret = null;
        
        int index = showInvOut.indexOf(serialIdentifierString); 
        
        if (index != -1)
        {
            String s = showInvOut.substring(index + serialIdentifierString.length());
            
            int newLineIndex = s.indexOf("\n");
            
            if (newLineIndex == -1)
            {
                newLineIndex = s.length();
            }
            
            ret = s.substring(0, newLineIndex).trim();
            
        }
        
        mLogger.writeDebugMessage("Serial Number : " + ret);
        
        return ret;
    }

    /**
     * Reads the decimal type after the first "MAIN: type ", up to the next comma; -1 means there
     * is no marker or the value is not a number. Precondition: a comma follows, or substring is
     * given -1 and throws. For a sub-type card the hex sub type is folded in, so type 96 with sub
     * type text "1a" gives (96 << 5) + 26 = 3098, which ASRPPCCard.initializeModelType divides by
     * 32 to get back 96.
     */
    private int getCardTypeAsInteger(String showDiagsOut)
    {
        int retInt = -1;
        int index = showDiagsOut.indexOf("MAIN: type ");
        
        if (index != -1)
        {
            String cardType = showDiagsOut.substring(index + "MAIN: type ".length());
            cardType = cardType.substring(0, cardType.indexOf(",")).trim();
            
            try
            {
            retInt = Integer.parseInt(cardType);
            }
            catch (NumberFormatException nfe)
            {
                mLogger.writeErrorMessage("Card type is not an integer : " + cardType);
                mLogger.writeException(nfe);
            }
            
            if (retInt != -1 && isSubTypeCard(retInt))
            {
                int subType = -1;
                
                index = showDiagsOut.indexOf("HW config: ");
                if (index != -1)
                {
                    cardType = showDiagsOut.substring(index + "HW config: ".length());
                    // Skips the first two characters after "HW config: " and parses the text up to
                    // "SW key:" as hexadecimal. Precondition: "SW key:" follows, or substring is
                    // given -1 and throws.
                    cardType = cardType.substring(2, cardType.indexOf("SW key:")).trim();
                    
                    try
                    {
                        subType = Integer.parseInt(cardType, 16);
                    }
                    catch (NumberFormatException nfe)
                    {
                        mLogger.writeErrorMessage("Card sub type is not an integer : " +
                        cardType);
                        mLogger.writeException(nfe);
                    }
                    
                    // Combine type and sub type as (type << 5) + subType
                    if (subType != -1)
                    {
                    // Sub types 0 to 31 fit in the low five bits without changing the type
                    // recovered by dividing by 32.
                    retInt = (retInt << 5) + subType;
                    }
                }
            }
        }
        
        mLogger.writeDebugMessage("Card type int : " + retInt);
        
        return retInt;
    }
    
    /**
     * Only card type 96 carries a sub type.
     */
    private boolean isSubTypeCard(int cardTypeInt)
    {
        boolean ret = false;
        
        if (cardTypeInt == 96)
        {
            ret = true;
        }
        
        return ret;
    }

    /**
     * Returns the trimmed text after "state = " up to the next double space, but only when
     * toUpperCase leaves it unchanged. Otherwise, or when either marker is missing, it returns
     * null.
     */
    private String getAlphaDisp(String showInvOut)
    {
        String ret = null;
        int indexOfState = showInvOut.indexOf("state = ");
        
        if (indexOfState != -1)
        {
            String s = showInvOut.substring(indexOfState + "state = ".length());
            
            int secondSpaceIndex = s.indexOf("  ");
            
            if (secondSpaceIndex != -1)
            {
                ret = s.substring(0, secondSpaceIndex).trim();
                
                if (! ret.equals(ret.toUpperCase()))
                {
                    ret = null;
                }
            }
         }
        
        mLogger.writeDebugMessage("Alpha Display : " + ret);
        
        return ret;
    }
    
    /**
     * Builds the object ID from the type, the instance and the parent ID (null for root objects
     * such as the LR and admin). If that ID is already in mEntityObjects, the cached object is
     * returned as it is, without being linked to parent again. Otherwise a new object is built
     * from the type code, linked to the parent, named from the ID's short name and cached; an
     * unknown type code throws.
     */
    protected ManagedObjectImpl createTypedObject(short type, String instanceID, 
        IManagedObject parent) throws Exception
    {
        String parentID = null;
        String objectID = null;
        
        if (parent != null)
        {
            parentID = parent.getObjectID();
        }
        
        objectID = ObjectIDUtils.getObjectID(type, instanceID, parentID);
        ManagedObjectImpl obj= null;
        ManagedObjectImpl obj2= (ManagedObjectImpl)mEntityObjects.get(objectID);
        if(obj2 != null)
        {
            obj = obj2;
        }
        else
        {
            // Type codes: 1 IOXLR, 2 ASRPPCRack, 3 IOXSlot, 4 ASRPPCCard, 5 IOXFan, 6
            // IOXPowerSupply, 7 IOXSubSlot, 8 IOXSpa, 11 IOXAdmin; callers cast the result to the
            // matching class.
            switch (type)
            {
        	    case 1 :
            	    obj = new IOXLR();
            	    break;
                case 2 :
                    obj = new ASRPPCRack();
                    break;
                case 3 :
                    obj = new IOXSlot();
                    break;
                case 4 :
                    obj = new ASRPPCCard();
                    break;
                case 5 :
                    obj = new IOXFan();
                    break;
                case 6 :
                    obj = new IOXPowerSupply();
                    break;
                case 7 :
                    obj = new IOXSubSlot();
                    break;
                case 8 :
                    obj = new IOXSpa();
                    break;
                case 11 :
                    obj = new IOXAdmin();
                    break;
                default :
                    throw new Exception("Unknown Inventory Object Type: " + type);
            }

            // The ID comes first: the parent keeps its children by ID.
            obj.setObjectID(objectID);
            // Root objects have no parent, so they are only cached and not attached to any other
            // object.
            if (parent != null)
            {
                obj.setParent(parent);
                parent.addChildObject(obj);
            }

            // The name is set after the ID because it is derived from it.
            obj.setName(ObjectIDUtils.getShortName(objectID));
            addEntityObject(obj);
        }
        
        return obj;
    }
}
