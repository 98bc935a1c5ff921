package com.calnera.vplmintegrationitf.util;

import com.lanvebex.i3dxnavbuscollab.itf.INavBusCollabObject;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusConnection;
import com.lanvebex.vplmintegration.sdk.enovia.VPLMBusObject;
import com.calnera.apps.domain.util.MessageUtil;
import com.calnera.apps.framework.ui.UINavigatorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.AttributeType;
import matrix.db.Context;

/**
 * Stateful class that handle collaboration report.
 * 
 */

public class VPLMIntegrationReporter {
	//******************************************************************************************
	//**********************************    Constants     **************************************
	//******************************************************************************************
	
	/**
	  * key used to retrieve detailed report 
	  * information from APIs map result. 
	  * */
	public final static String DETAILED_REPORT     = "DETAILED_REPORT";
	/**
	 * key used to retrieve short report 
	 * information from APIs map result. 
	 * */
	public final static String SHORT_REPORT        = "SHORT_REPORT";
	/**
	  * key used to retrieve error messages (in case of failure) 
	  * information from APIs map result. 
	  * */
	public final static String ERROR_MESSAGES      = "ERROR_MESSAGES";
	/**
	  * key used to retrieve Collaboration Status 
	  * */
	public final static String Collab_Status       = "STATUS";
    /**
	   * key used to retrieve consolidated report information from Collaboration/Pull Down API results Map. 
	  * */	  	
	public final static String CONSOLIDATED_REPORT = "COLLAB_REPORT";
	
	public final static String newRoot = "NewRoot"; 

	private final static String _separator = "|";
	
	/**
	 * Parameter value for Collab_Status
	 */
	final public static String _success = "SUCCESS";
	final public static String _block = "BLOCK";
	private static final String _alreadysync = "ALREADYSYNC";
	private static final String _error = "ERROR";
	
	/**
	 * Set only by the constructor and never read in this class.
	 */
	boolean odt_mode = false;
	// this map is filled in the method setcounterInfo
	private Map<String,Map<String, Integer>> consolidatedCountInfo = new HashMap<>();
	
	private int _numRequests;
	private int _numReqFailed;
	private String currentRootID;
	private boolean generateDetailedReport=true;
	private boolean islogicalstruct=false;
	private String _RootPrdName;
	private String _RootPrdType;
	private String _RootPrdRevision;
	private Map<String,ReportDataHandler> messageHandlerMap ;
	
	
	/**
	 * default constructor.
	 */
	public VPLMIntegrationReporter() {
		super();
		_numRequests = 0;
		_numReqFailed   = 0;
		currentRootID = null;
		_RootPrdName="";
		_RootPrdType="";
		_RootPrdRevision="";
		messageHandlerMap= new HashMap<String,ReportDataHandler>();
	}

	/**
	 * constructor.
	 * @param generateDetailedReport whether detailed collaboration messages are collected.
	 * @param odt_mode ODT mode flag.
	 */
	public VPLMIntegrationReporter(boolean generateDetailedReport, boolean odt_mode) {
		super();
		_numRequests = 0;
		_numReqFailed   = 0;
		currentRootID = null;
		_RootPrdName="";
		_RootPrdType="";
		_RootPrdRevision="";
		messageHandlerMap= new HashMap<String,ReportDataHandler>();
		this.generateDetailedReport=generateDetailedReport;
		this.odt_mode=odt_mode;
	}
	
	/**
	 * Set the root works currently treated.
	 * 
	 * @param id physical id of the current root object.
	 */
	public void setCurrentRootID(String id) {
		// Coming back to an existing root keeps its handler, so its counters and messages keep
		// building up across calls.
		currentRootID=id;
		if(!checkRootIDexist(id)) {
			ReportDataHandler tempreport= new ReportDataHandler();
			messageHandlerMap.put(id,tempreport);
		}
	}
	
	public boolean checkRootIDexist(String id) {
		boolean idexist=false;
		Set<String> rootIDlist= messageHandlerMap.keySet();
		if(rootIDlist.contains(id)) {
			idexist=true;
		}
		return idexist;
	}
	
	/**
	 * clear root work id.
	 */
	public void clearCurrentRootID() {
		currentRootID = null;
	}
	/**
	 *  Call is the component is structure logical not product structure
	 *  it modify report message.
	 */
	public void setLogicalStr() {
		islogicalstruct=true;
	}
	/**
	 * Increment number of requests.
	 */
	public void incrNumRequests() {
		// Request counters are shared by all roots and are not reset when the root changes.
		++_numRequests;
	}
	/**
	 * decrement number of request.
	 */
	public void decrNumRequests() {
		--_numRequests;
	}
	/**
	 * increment error number.
	 */
	public void incrNumReqFailed() {
		++_numReqFailed;
	}
	/**
	 * decrement error number.
	 */
	public void decrNumReqFailed() {
		--_numReqFailed;
	}	
	/**
	 * increment number of Processed for current collaboration root.
	 */
	public void incrNumProcessed() {
		// Like every per-root operation, this needs setCurrentRootID first. After
		// clearCurrentRootID, the lookup finds no handler.
		messageHandlerMap.get(currentRootID).incrNumProcessed();
	}
	
	/**
	 * decrement number of processed
	 */
	public void decrNumProcessed() {
		messageHandlerMap.get(currentRootID).decrNumProcessed();
	}
	
	/** 
	 * increment number of created for current collaboration root.
	 */
	public void incrNumCreated() {
		messageHandlerMap.get(currentRootID).incrNumCreated();
	}
	/**
	 *  decrement number of  created for current collaboration root.
	 */
	public void decNumCreated() {
		messageHandlerMap.get(currentRootID).decrNumCreated();
	}
	
	/** 
	 * increment number of updated for current collaboration root.
	 */
	public void incrNumUpdated() {
		messageHandlerMap.get(currentRootID).incrNumUpdated();
	}
	/**
	 *  decrement number of updated for current collaboration root.
	 */
	public void decrNumUpdated() {
		messageHandlerMap.get(currentRootID).decrNumUpdated();
	}
	
	
	/**
	 * increment number of deleted (only physically deleted objects are counted) for current collaboration root.
	 */
	public void incrNumDeleted() {
		messageHandlerMap.get(currentRootID).incrNumDeleted();
	}
	/**
	 * getter method of the counter	.
	 * @return number of processed
	 */
	public int getNumProcessed() {
		return messageHandlerMap.get(currentRootID).getNumProcessed();
	}
	/**
	 * getter method of the counter	.
	 * @return number of created
	 */
	public int getNumCreated() {
		return messageHandlerMap.get(currentRootID).getNumCreated();
	}	
	/**
	 * getter method of the counter	.
	 * @return number updated
	 */
	public int getNumUpdated() {
		return messageHandlerMap.get(currentRootID).getNumUpdated();
	}		
	/**
	 * getter method of the counter	.
	 * @return number removed
	 */	
	public int getNumDeleted() {
		return messageHandlerMap.get(currentRootID).getNumDeleted();
	}
	
	
	public void incrProductSize() {
		messageHandlerMap.get(currentRootID).incproductSize();
	}
	public void incrLogicalFeatureSize() {
		messageHandlerMap.get(currentRootID).inclogicalFeatureSize();
	}
	
	public void incrPrtSize() {
		messageHandlerMap.get(currentRootID).incprtsize();
	}
	/**
	 * set the root variables concern if root is collaborated or not.
	 * @param key the NLS key for Block reason. 
	 * @param value result of collaboration process.
	 */
	public void setBlockCollabVariable(String key,String value) {
		// Any entry in collabVarMap marks this root as blocked when the report is built.
		messageHandlerMap.get(currentRootID).collabVarMap.put(key, value);
	}
	
	

	/**
	 * set the counter info.
	 * @param key the type of object. 
	 * @param Msgtype message type.
	 * @param amount to be added to existing counter
	 */
	public void setcounterInfo(String Msgtype,String key, int amount) {
		// Amounts of zero or less and an empty message type are ignored, so nothing is recorded
		// for them. setCurrentRootID must have been called first, because the per-root handler is
		// looked up by currentRootID.
		Map couterInfo = messageHandlerMap.get(currentRootID).getCouterInfo();
		if(amount>0) {
			if(!Msgtype.isEmpty()) {
				if(couterInfo.containsKey(Msgtype)) {  // condition if Msgtype already exist
					Map tempMap=(Map) couterInfo.get(Msgtype);
					if(tempMap.containsKey(key)) { // condition if key already exist for the Msgtype and increment it to amount
						int temp=(int) tempMap.get(key);
						// The three-argument replace only swaps the value if it still equals temp.
						// With a single thread it always does, so calling ("Object created",
						// "Part", 2) twice leaves 4 under "Object created" / "Part".
						tempMap.replace(key, temp, temp+amount);
					} else {	// if Msgtype already exist and does not contain key
						// This goes through countInfo directly, which is the same map that
						// getCouterInfo returned above.
						messageHandlerMap.get(currentRootID).countInfo.get(Msgtype).put(key, amount);
					}
				} else { // if Msgtype doesn't exist add Msgtype then key
					Map tempmap= new HashMap<String,Integer>();
					tempmap.put(key, amount);
					messageHandlerMap.get(currentRootID).countInfo.put(Msgtype, tempmap);
				}
				
				//Consolidate the count Info
				if(consolidatedCountInfo.containsKey(Msgtype)) {  // condition if Msgtype already exist
					Map tempMap=consolidatedCountInfo.get(Msgtype);
					if(tempMap.containsKey(key)) { // condition if key already exist for the Msgtype and increment it to amount
						int temp=(int) tempMap.get(key);
						tempMap.replace(key, temp, temp+amount);
					}
				
					else {	// if Msgtype already exist and does not contain key
						consolidatedCountInfo.get(Msgtype).put(key, amount);
					}
					
				}else { // if Msgtype doesn't exist add Msgtype then key
					Map tempmap= new HashMap<String,Integer>();
					tempmap.put(key, amount);
					consolidatedCountInfo.put(Msgtype, tempmap);
				}
			}
		}
		
		
		
		
	}

	/**
	 * build message from NLS resource.
	 * 
	 * @param context user context.
	 * @param resourceBundleName NLS bundle name.
	 * @param key NLS property key.
	 * @param args message arguments.
	 * @return localized message.
	 */
	public static String getMessage(final Context context,final String resourceBundleName,
			final String key, final Object ... args) {
		String translatedPart = null;
		String[] messageArgs = null;
		
		// Every argument is turned into a display string before formatting. Null becomes "<null>",
		// business objects become translated type, name and revision, and anything else falls back
		// to toString.
		if(args == null) {
			messageArgs = null;
		} else {
			messageArgs = new String[args.length];
			for (int i = 0; i <messageArgs.length; i++) {
				if(args[i] == null){
					messageArgs[i] ="<null>";
				} else if(args[i] instanceof VPLMBusObject){
					messageArgs[i] = VPLMIntegrationReporter.getTranslatedTypeNameRevision(context, (VPLMBusObject) args[i]);
				} else if(args[i] instanceof INavBusCollabObject){
					messageArgs[i] = VPLMIntegrationReporter.getTranslatedTypeNameRevision(context, (INavBusCollabObject) args[i]);
				} else if(args[i] instanceof VPLMBusConnection){
					VPLMBusConnection conn= (VPLMBusConnection) args[i];
					try {
						String trelatedObject = null;
						String translatedRel=null;
					
						
						Map infoRel=conn.getSelectablesValue(Arrays.asList(new String[] {
								"type"
						}));
						String infotype=(String) infoRel.get("type");
						// The relationship type is first looked up under emxFramework.Relationship
						// with spaces turned into underscores. If the result is empty or still
						// contains the key prefix, it is treated as untranslated and the code
						// falls back to the type translation, and then to the raw type name.
						translatedRel=getMessage(context, "emxFrameworkStringResource", "emxFramework.Relationship." + infotype.replace(" ", "_"));
						//check if not null, empty or not yet translated
						if(null == translatedRel || translatedRel.isEmpty() || translatedRel.contains("emxFramework.Relationship.")){
							 translatedRel=getTranslatedtypeName(context,infotype);
							if(null == translatedRel || translatedRel.isEmpty() || translatedRel.contains("emxFramework.Relationship.")){
								translatedRel=infotype;
							}
						}
						
						String externalName=conn.getAttributeValue("PLM_ExternalID");
						// For the instance name, PLM_ExternalID is tried first, then the
						// IRPCNaming attribute. If both are empty, the text becomes "--> "
						// followed by the object on the foreside of the connection.
						if(null == externalName || externalName.isEmpty() ){
							externalName =conn.getAttributeValue(IRPCNaming.ATTRIB_PLMINSTANCE_PLM_EXTERNALID);
						}
						
						if(null == externalName || externalName.isEmpty() ){
							trelatedObject=VPLMIntegrationReporter.getTranslatedTypeNameRevision(context, conn.getForesideObject());
							externalName= "--> " + trelatedObject;
						}
						
						
						messageArgs[i] = translatedRel+" "+externalName+" ";
					} catch (VPLMIntegException e) {
						messageArgs[i] = conn.getIdPhysical();
					}
				} else if(args[i] instanceof AttributeType){
					String attribute=((AttributeType)args[i]).getName();
					// Only a name that begins with "$$" is affected, and then every '$' in it is
					// removed, not just the leading pair.
					if(attribute.indexOf("$$")==0) {
						attribute=attribute.replaceAll("\\$", "");
					}
					String nlsKey =  "emxFramework.Attribute." + attribute.replace(" ", "_");
					translatedPart= getMessage(context, "emxFrameworkStringResource", nlsKey);
					// A result that still starts with the key prefix means there is no
					// translation, so a readable name is derived from the attribute name. For
					// example, "PLMEntity.V_description" becomes "description", and "Type.Foo"
					// becomes "Foo".
					if(translatedPart.startsWith("emxFramework.Attribute.")){
						// Returned the untran attribute name in case no translation exist
						String untranAttribute=null;
						int index=attribute.lastIndexOf('.');
						String untranslatedName=attribute.substring(index+1);
						if (untranslatedName.startsWith("V_")){
							untranAttribute=attribute.substring(attribute.indexOf('_') + 1);
							// A second "V_" further along means the text after the last "V_" is
							// used instead.
							if(untranAttribute.indexOf("V_")>0) {
								untranAttribute=attribute.substring(attribute.lastIndexOf("V_") + 2);
							}
							translatedPart = untranAttribute;
						} else {
							translatedPart = attribute.substring(attribute.lastIndexOf('.') + 1);
						}
					}
					messageArgs[i]= translatedPart;
				} else{
					messageArgs[i] = args[i].toString();
				}
			}
		}
			
		try
	    {	
		  String translatedMessage = MessageUtil.getMessage( context ,
	                                                            null,
	                                                            key,
	                                                            messageArgs,
	                                                            null,
	                                                            MessageUtil.getLocale(context),
	                                                            resourceBundleName);
		  return translatedMessage;
	    }
		catch(final Exception e){
	      return key;
		}
	}
	
	/**
	 * build message from NLS resource and adds it to collaboration report.
	 * @param context user context.
	 * @param resourceBundleName NLS bundle name.
	 * @param key NLS property key.
	 * @param args message arguments.
	 */
	public void reportMessage(final Context context,final String resourceBundleName,
			final String key, final Object ... args) {
		// When the detailed report is turned off, messages are neither built nor stored. This
		// skips the NLS lookups as well.
		if(this.generateDetailedReport) {
			String localizedMsg = getMessage(context, resourceBundleName, key, args);
			messageHandlerMap.get(currentRootID).addCollaborationMessage(context, localizedMsg);
		}
	}

	/**
	 * build message from raw string and adds it to collaboration report.
	 * @param context user context.
	 * @param mess raw string to be added to collaboration report.
	 */
	public void reportMessage(final Context context,final String mess) {
		if(this.generateDetailedReport) {
			messageHandlerMap.get(currentRootID).addCollaborationMessage(context, mess);
		}
	}
	
	/**
	 * build message from resource key and adds it to error report.
	 * @param context user context.
	 * @param resourceBundleName NLS bundle name.
	 * @param key NLS property key.
	 * @param args message arguments.
	 */
	public String reportError(final Context context,final String resourceBundleName,
			final String key, final Object ... args) {
		String localizedMsg = getMessage(context, resourceBundleName, key, args);
		messageHandlerMap.get(currentRootID).addErrorMessage(context, localizedMsg);
		return localizedMsg;
	}
		
	/**
	 * build message from raw string and adds it to error report.
	 * @param context user context.
	 * @param mess raw string to be added to error messages.
	 */
	public String reportError(final Context context,final String mess) {
		messageHandlerMap.get(currentRootID).addErrorMessage(context, mess);
		return mess;
	}

	/**
	 * add detailed error message to error report.
	 * @param context user context.
	 * @param e an exception.
	 */
	public void reportError(final Context context, final Exception e) {
		String msg;
		// There are three cases. A null exception gives a fixed text. A checked exception with a
		// non-null chain message gives that one line. A RuntimeException, or one with no message
		// anywhere in its chain, gives toString followed by one error entry per stack frame.
		if(e == null) {
			msg = "Error with no message."; 
			messageHandlerMap.get(currentRootID).addErrorMessage(context, msg);
		} else if((msg = getExceptionChainMessage(context,e)) != null && !(e instanceof RuntimeException)) {
			messageHandlerMap.get(currentRootID).addErrorMessage(context, msg);
		} else {
			messageHandlerMap.get(currentRootID).addErrorMessage(context, e.toString());
			StackTraceElement[] traces = e.getStackTrace();
			for (StackTraceElement trace : traces) {
				messageHandlerMap.get(currentRootID).addErrorMessage(context, trace.toString());
			}
		}
	}
	
	/**
	 * get messages in exception chain.
	 * @param context user context.
	 * @param e an exception.
	 * @return chain of error messages.  
	 */
	private static String getExceptionChainMessage(final Context context, final Exception e) { 
	    // Walks down the cause chain at most five levels, so a deep or circular chain cannot loop
	    // forever.
	    Throwable temp = e; 
	    int i; 
	    String msg = e.getMessage(); 
		final int max_iter = 5; 
		
	    for (i=0; i<max_iter; ++i) { 
	    	temp = temp.getCause(); 
	    	if(temp==null) {
	    		break;
	    	} 
	    	// A cause message is appended only if the text built so far does not already contain
	    	// it. For example, "A" caused by "B" caused by "A" gives "A B". A null top message is
	    	// replaced by the first non-null cause message.
	    	if(temp.getMessage()!=null && (msg == null || msg.contains(temp.getMessage()) == false)) { 
	    		msg = (msg == null) ? temp.getMessage() : msg + " " + temp.getMessage(); 
	    	}
	    } 
	    return msg;
	}

	/**
	 * build all collaboration reports.
	 * @param context user context.
	 * @return collaboration reports, key uses DETAILED_REPORT, ERROR_MESSAGES or SHORT_REPORT.
	 */
	public Map<String, Map<String, List<String>>> getDetailedMessageReport(Context context) throws VPLMIntegException {
		// Builds one map per root, keyed by root physical id, plus a consolidated entry under
		// CONSOLIDATED_REPORT. Every call appends status lines to each root again.
		Map<String, Map<String, List<String>>> _detailedReports = new HashMap<String, Map<String, List<String>>>(); 
		List<String> tempErrorMessages = new ArrayList<String>();
		Set<String> keyset = messageHandlerMap.keySet();
		for (String rootId : keyset) {
			ReportDataHandler messageHandler = messageHandlerMap.get(rootId);
			Map<String, List<String>> filledStructure= getDetailedMessages(messageHandler);
			// newShortReport must run before the status checks below, because it stores its result
			// in shortMessages, and the size check reads that list.
			List<String> newShortreport = messageHandler.newShortReport(context);
			filledStructure.put(SHORT_REPORT, newShortreport);
			filledStructure.put(ERROR_MESSAGES, messageHandler.errorMessages);
		// you can add some treatement at root level like log messages 
		
		if(messageHandler.collabVarMap!=null && !messageHandler.collabVarMap.isEmpty()) { // root blocked 
				
				messageHandler.addCollabStatus(context, _block);
				VPLMBusObject rootTranslation = new VPLMBusObject(context, rootId);
				messageHandler.addCollabStatus(context, getMessage(context, "emxVPLMSynchroStringResource",
						"emxVPLMSynchro.Notify.CollaborationOfRootNotPossible" , rootTranslation ));
					// The root type, name and revision fields are overwritten for each root that
					// reaches this branch. When there are several roots, the last one visited
					// wins.
					_RootPrdType=rootTranslation.getBasicTypeName();
					_RootPrdName=getTitleorName(rootTranslation);
					if(null == _RootPrdName || _RootPrdName.isEmpty() ){
						_RootPrdName = rootTranslation.getSelectableValue("name");
					}
					_RootPrdRevision=rootTranslation.getRevision();
		        
		}else if(((messageHandler.errorMessages.isEmpty() && messageHandler.collaborationMessages.isEmpty()) && this.generateDetailedReport )
				||(messageHandler.shortMessages.size() == 2 )) {
			
		
			VPLMBusObject rootTranslation = new VPLMBusObject(context, rootId);
			if(messageHandler.errorMessages.isEmpty()){
				messageHandler.addCollabStatus(context, _alreadysync);
				messageHandler.addCollabStatus(context,  getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Notify.StructureAlreadyCollaborated",rootTranslation));	
			}else {
				messageHandler.addCollabStatus(context,_error);
				messageHandler.addCollabStatus(context,  getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Error.Failure"));	
						
			}		
			_RootPrdType=rootTranslation.getBasicTypeName();
			_RootPrdName=getTitleorName(rootTranslation);
			if(null == _RootPrdName || _RootPrdName.isEmpty() ){
				_RootPrdName = rootTranslation.getSelectableValue("name");
			}
			_RootPrdRevision=rootTranslation.getRevision();
		}else if((messageHandler.errorMessages.isEmpty()&& tempErrorMessages.isEmpty())) {
			
			//Success Status
			
			messageHandler.addCollabStatus(context, _success);
			messageHandler.addCollabStatus(context, getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Success.VPLMSyncSuccess"));					
			VPLMBusObject rootTranslation = new VPLMBusObject(context, rootId);
			_RootPrdType=rootTranslation.getBasicTypeName();
			_RootPrdName=getTitleorName(rootTranslation);
			if(null == _RootPrdName || _RootPrdName.isEmpty() ){
				_RootPrdName = rootTranslation.getSelectableValue("name");
			}
			_RootPrdRevision=rootTranslation.getRevision();
		}else if(!messageHandler.errorMessages.isEmpty()) { 			
			// Failure status
			messageHandler.addCollabStatus(context, _error);
			messageHandler.addCollabStatus(context,  getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Error.Failure"));								
		}
		
			
		// Collab_Status always holds the status code at index 0 and its localized text at index 1.
		// getCosolidatedTitleMsg relies on this.
		filledStructure.put(Collab_Status , messageHandler.Collab_Status);
		_detailedReports.put(rootId, filledStructure);
	}
		// This must run after the loop, because the consolidated status is built from the
		// Collab_Status lists that the loop just filled.
		Map<String, List<String>> consolidatedReport= getConsolidatedCollabMessages(context);
        
		List<String> tempmsg= new ArrayList<String>();
		
		// When any root has errors, the consolidated short report is reduced to the request and
		// failure counts, and the root identification is cleared so the CATIA report does not name
		// a single root.
		if(!consolidatedReport.get(ERROR_MESSAGES).isEmpty()) {
			_RootPrdType="";
			_RootPrdName="";
			_RootPrdRevision="";
			String propertyKey = "emxVPLMSynchro.Notify.Success.RequestProcessed";
			String resourceBundle = "emxVPLMSynchroStringResource";
			String msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
			String finalReport = _numRequests + " "  + msg ;
			tempmsg.add(finalReport);
			
			propertyKey = "emxVPLMSynchro.Notify.Success.RequestFailed";
			resourceBundle = "emxVPLMSynchroStringResource";
			msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
			finalReport = _numReqFailed + " "  + msg ;
			tempmsg.add(finalReport);
		}
		if(!tempmsg.isEmpty()) {
			consolidatedReport.put(SHORT_REPORT, tempmsg);
		}
		
		_detailedReports.put(CONSOLIDATED_REPORT,consolidatedReport );
		
	
		return _detailedReports;
	}


	/**
	 * get all collaboration report added to this collaboration.
	 * @return collaboration and short report, key uses DETAILED_REPORT, ERROR_MESSAGES, SHORT_REPORT or STATUS.
	 */
	private Map<String, List<String>> getConsolidatedCollabMessages(Context context) {
		
		Map<String, List<String>> _detailedReports;
		_detailedReports = new HashMap<String, List<String>>();
				
		List<String> consolidatedDetailedReport= getConsolidatedDetailedReport();
		ArrayList<String> consolidatedNewShortReport= getConsolidatedNewShortReport(context);
		List<String> cosolidatedErrorReport= getCosolidatedErrorReport();
		List<String> consolidatedCollabStatMsg= null;
			
		_detailedReports.put(DETAILED_REPORT, consolidatedDetailedReport);
		_detailedReports.put(ERROR_MESSAGES, cosolidatedErrorReport);
		// With no errors, the consolidated short report and the merged root status are used.
		// Otherwise the status is a fixed ERROR with the localized failure text.
		if(cosolidatedErrorReport.isEmpty() && cosolidatedErrorReport!= null) {
			_detailedReports.put(SHORT_REPORT, consolidatedNewShortReport);
			consolidatedCollabStatMsg = getCosolidatedTitleMsg(context);
			_detailedReports.put(Collab_Status , consolidatedCollabStatMsg);
		
		}else {
			List<String> statusList= new ArrayList<String>();
			statusList.add(_error);
			statusList.add(1,UINavigatorUtil.getI18nString("emxVPLMSynchro.Synchronization.Status.Failed","emxVPLMSynchroStringResource",MessageUtil.getLocale(context).getLanguage()));	
			_detailedReports.put(Collab_Status , statusList);
		}
	
		
		return _detailedReports;
	}

	

	/**
	 * get collaboration report added to this collaboration.
	 * @param messageHandler data handler of current collab root 
	 * @return detailed information report, key uses DETAILED_REPORT.
	 */
	private Map<String, List<String>> getDetailedMessages(ReportDataHandler messageHandler) {
		Map<String, List<String>> _filledStructroot = new HashMap<String, List<String>>();

		// DETAILED_REPORT: all detailed collaboration messages
		List<String> _detailedReport = new ArrayList<String>();
		// Once any request has failed, the detailed messages are withheld for every root and an
		// empty list is returned in their place.
		if(_numReqFailed == 0) {
			_detailedReport = messageHandler.collaborationMessages;
		}
		_filledStructroot.put(DETAILED_REPORT, _detailedReport);
		return _filledStructroot;
	}

	private List<String> getConsolidatedDetailedReport() {
		List<String> detailedReport= new ArrayList<String>();
		Set<String> keyset = messageHandlerMap.keySet();
		for (String rootId : keyset) {
		ReportDataHandler messageHandler = messageHandlerMap.get(rootId);
			// Roots are visited in HashMap order, so the order of messages across roots is not
			// fixed.
			detailedReport.addAll(messageHandler.getCollaborationMessages());
		}
		return detailedReport;
	}

	// get collaboration report added to CATIA dialog completion
	
	String getCatiaShortReport(Context context) 
	{
		StringBuffer message = new StringBuffer();
		List<String> consolidatedCountersTrans = shortReportCounters();
		String propertyKey;
		String resourceBundle;
		String msg;
		
		int tempint = 0;
		String finalReport ="";
		
		if(messageHandlerMap.size()==1) {
			message.append(_RootPrdType);
			message.append(_separator);
			message.append(_RootPrdName);
			message.append(_separator);
			message.append(_RootPrdRevision);
			message.append(_separator);
		}else {
			message.append(_separator+_separator+_separator);
		}
		
		message.append("SHORTMSG");
		message.append(_separator);
		
		message.append(_numRequests);
		message.append(_separator);
		
		message.append(_numReqFailed);
		message.append(_separator);
		
		Set<String> rootIdlist = messageHandlerMap.keySet();
		int tempOBJprocessed=0;
		for (String rootID : rootIdlist) {
			// The processed count is summed over all roots, not taken from the current root.
			tempOBJprocessed=tempOBJprocessed+messageHandlerMap.get(rootID).getNumProcessed();
		}
		message.append(tempOBJprocessed);
		message.append(_separator);
		// Per-type counters are only written when no request failed. The failure count alone then
		// describes the outcome.
		if(_numReqFailed==0) {
			for (String key : consolidatedCountersTrans) {
				if(consolidatedCountInfo.containsKey(key)) {
					Map tempMap=consolidatedCountInfo.get(key);
					for(Object entry :	tempMap.entrySet()) {
						String tempkey=		(String) ((Map.Entry) entry).getKey();					
						tempint =	(int) ((Map.Entry) entry).getValue();
						
						 // The case labels must match the strings in shortReportCounters exactly,
						 // including the lower-case "relationship control transferred". A type not
						 // listed in the switch adds nothing.
						 switch(key) {
						
						case "Object created":
							propertyKey = "emxVPLMSynchro.Notify.Success.Created";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							// Each entry has the form count.type.text. For example, 2 created
							// Parts give "2.Part.<created text>|". The type stays untranslated
							// here, unlike in the dialog reports.
							finalReport = tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
							break;
						
						case "Object updated":
							propertyKey = "emxVPLMSynchro.Notify.Success.updated";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
			
							break;
						
						case "Object deleted":
							propertyKey = "emxVPLMSynchro.Notify.Success.deleted";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
			
							break;
						case "Object replaced":
							propertyKey = "emxVPLMSynchro.Notify.Success.replaced";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport =tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
			
							break;
						case "Object clone created":
							propertyKey = "emxVPLMSynchro.Notify.Success.clone_created";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport =tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
							break;
						case "Object control transferred":
							propertyKey = "emxVPLMSynchro.Notify.Success.control_transferred";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport =tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
							break;
						case "Object revision created":
							propertyKey = "emxVPLMSynchro.Notify.Success.revision_created";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport =tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
			
							break;
						case "Relationship created":
							propertyKey = "emxVPLMSynchro.Notify.Success.Created";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport =tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
			
							break;
						case "Relationship updated":
							propertyKey = "emxVPLMSynchro.Notify.Success.updated";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport =tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
			
							break;
						case "relationship control transferred":
							propertyKey = "emxVPLMSynchro.Notify.Success.control_transferred";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport =tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
			
							break;
						case "Relationship removed" :
							propertyKey = "emxVPLMSynchro.Notify.Success.removed";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport =tempint + "." +tempkey + "." + msg + _separator;
							message.append(finalReport);
			
							break;
						}
						
					}
					
				}
			}
		}
		return message.toString();
	}
	
	/**
	 * This is the consolidated counterpart of newShortReport. Counts come from
	 * consolidatedCountInfo and from processed counts summed over all roots.
	 */
	private ArrayList<String> getConsolidatedNewShortReport(Context context){
	
		ArrayList<String> consolidatedinfo= new ArrayList<String>();
		List<String> consolidatedCountersTrans = shortReportCounters();
		
		String propertyKey;
		String resourceBundle;
		String msg;
		int tempint =0;
		String finalReport="";
		
		
		Set<String> rootIdlist = messageHandlerMap.keySet();
		int tempOBJprocessed=0;
		for (String rootID : rootIdlist) {
			tempOBJprocessed=tempOBJprocessed+messageHandlerMap.get(rootID).getNumProcessed();
		}
		
		propertyKey = "emxVPLMSynchro.Notify.Success.RequestProcessed";
		resourceBundle = "emxVPLMSynchroStringResource";
		msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
		finalReport = _numRequests + " "  + msg ;
		consolidatedinfo.add(finalReport);
		
		if(_numReqFailed != 0){
			propertyKey =  "emxVPLMSynchro.Notify.Success.RequestFailed";
			resourceBundle = "emxVPLMSynchroStringResource";
			msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
			finalReport= _numReqFailed + " "  + msg;
			consolidatedinfo.add(finalReport);
		}else {
			// Chooses between the singular and plural wording. Zero uses the plural form.
			if(tempOBJprocessed!=1) {
				propertyKey =  "emxVPLMSynchro.Notify.Success.manyProcessed";
				
			}else {
				propertyKey =  "emxVPLMSynchro.Notify.Success.oneProcessed";
				
			}
			resourceBundle =  "emxVPLMSynchroStringResource";
			msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle, MessageUtil.getLocale(context).getLanguage());
			consolidatedinfo.add(tempOBJprocessed+" "+msg);
		}
		if(_numReqFailed==0) {
			for (String key : consolidatedCountersTrans) {
				tempint = 0;
		
				if(consolidatedCountInfo.containsKey(key)) {
					Map tempMap = consolidatedCountInfo.get(key);
					// The loop iterates over a copy, so translating type names cannot change the
					// shared totals while they are being read.
					Map ActualCountInfo= new HashMap();
					ActualCountInfo.putAll(tempMap);
					for(Object entry :	ActualCountInfo.entrySet()) {
						String tempkey=	(String) ((Map.Entry) entry).getKey();	
						String strType= getTranslatedtypeName(context, tempkey);
						tempint =	(int) ((Map.Entry) entry).getValue();
						switch(key) {
						
						case "Object created":
							propertyKey = "emxVPLMSynchro.Notify.Success.Created";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
							break;
						
						case "Object updated":
							propertyKey = "emxVPLMSynchro.Notify.Success.updated";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
			
							break;
						
						case "Object deleted":
							propertyKey = "emxVPLMSynchro.Notify.Success.deleted";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
			
							break;
						case "Object replaced":
							propertyKey = "emxVPLMSynchro.Notify.Success.replaced";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
			
							break;
						case "Object clone created":
							propertyKey = "emxVPLMSynchro.Notify.Success.clone_created";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
							break;
						case "Object control transferred":
							propertyKey = "emxVPLMSynchro.Notify.Success.control_transferred";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
							break;
						case "Object revision created":
							propertyKey = "emxVPLMSynchro.Notify.Success.revision_created";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
			
							break;
						case "Relationship created":
							propertyKey = "emxVPLMSynchro.Notify.Success.Created";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
			
							break;
						case "Relationship updated":
							propertyKey = "emxVPLMSynchro.Notify.Success.updated";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
			
							break;
						case "relationship control transferred":
							propertyKey = "emxVPLMSynchro.Notify.Success.control_transferred";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
			
							break;
						case "Relationship removed" :
							propertyKey = "emxVPLMSynchro.Notify.Success.removed";
							resourceBundle = "emxVPLMSynchroStringResource";
							msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
							finalReport = tempint +" "+strType+ " "  + msg ;
							consolidatedinfo.add(finalReport);
			
							break;
						}
						
					}
					
				}
			}
		}
		
		return consolidatedinfo;
	}


	/**
	 * build the consolidated collaboration status of all roots. 
	 * @return list with the status value and its message.
	 */
	
	private List<String> getCosolidatedTitleMsg(Context context){
		List<String> tempStrList= new ArrayList<String>();
		Set<String> rootIdlist = messageHandlerMap.keySet();
		for (String rootID : rootIdlist) {
			ReportDataHandler messageHandler = messageHandlerMap.get(rootID);
			if(messageHandler.collabVarMap!=null && !messageHandler.collabVarMap.isEmpty()) {
				if(!tempStrList.isEmpty()) {
				
					// add(0) and add(1) push the newer pair in front of the older one instead of
					// replacing it. From then on, only indexes 0 and 1 are read as the result.
					if(tempStrList.get(0).equals(_success)) {
						tempStrList.add(0, _success);
						tempStrList.add(1,getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Success.VPLMSyncSuccess"));	;					 	

					}else if(tempStrList.get(0).equals(_alreadysync)) {
						tempStrList.add(0, _alreadysync);
						// "All" is passed as the object argument, so the text refers to the whole
						// set of roots rather than a single one.
						tempStrList.add(1, getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Notify.StructureAlreadyCollaborated","All"));

					}else if (tempStrList.get(0).equals(_block)) {
						// This re-inserts the blocked root's own pair, so the text shown belongs
						// to the latest blocked root.
						tempStrList.add(0,messageHandler.Collab_Status.get(0));
						tempStrList.add(1,messageHandler.Collab_Status.get(1));
						
					}
					
				}else {
						tempStrList.add(0,messageHandler.Collab_Status.get(0));
						tempStrList.add(1,messageHandler.Collab_Status.get(1));
						
					}		
				
			}else {
				if(!tempStrList.isEmpty()) {
					// An ALREADYSYNC root does not downgrade an earlier SUCCESS, so the current
					// pair is kept unchanged.
					if(messageHandler.Collab_Status.get(0).equals(_alreadysync) && tempStrList.get(0).equals(_success)) { 
						tempStrList.set(0,tempStrList.get(0));
						tempStrList.set(1,tempStrList.get(1));
					}else if(messageHandler.Collab_Status.get(0).equals(_success) && tempStrList.get(0).equals(_alreadysync) ) { 
						// A SUCCESS root replaces an earlier ALREADYSYNC, overwriting the pair in
						// place.
						tempStrList.set(0,messageHandler.Collab_Status.get(0));
						tempStrList.set(1,messageHandler.Collab_Status.get(1));
																			
					}else if(messageHandler.Collab_Status.get(0).equals(_success) && tempStrList.get(0).equals(_block) ) { 
						tempStrList.add(0,_success);
						tempStrList.add(1,getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Success.VPLMSyncSuccess"));	;					 	
					}else if(messageHandler.Collab_Status.get(0).equals(_alreadysync) && tempStrList.get(0).equals(_block) ) { 
						tempStrList.add(0,_alreadysync);
						tempStrList.add(1,getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Notify.StructureAlreadyCollaborated","All"));

					}
					
				}else{ 
					tempStrList.add(0,messageHandler.Collab_Status.get(0));
					tempStrList.add(1,messageHandler.Collab_Status.get(1));
				}
			}
		
			
		}
		return tempStrList;
	}
	/**
	 * list all the error messages during the CATIA collaboration and exclude the SHORT and FULL. 
	 * @return Cell with the Errors.
	 */
	private List<String> getCosolidatedErrorReport(){
		List<String> tempList= new ArrayList<String>();
		
		Set<String> rootIdlist = messageHandlerMap.keySet();
		for (String rootID : rootIdlist) {
			ReportDataHandler messageHandler = messageHandlerMap.get(rootID);
			// When any request has failed, every root contributes its errors. Otherwise only roots
			// that have errors contribute.
			if((_numReqFailed != 0 || !messageHandler.getErrorMessages().isEmpty()))  {
			
				tempList.addAll(messageHandler.getErrorMessages());
			}

		}
		return tempList;
	}
	// compatibility methods
	public void setVarValue(String key,String value) {
		setBlockCollabVariable(key,value);
	}

	public void setSyncCounters(String type,String key,int val) {
		setcounterInfo(type, key, val);
	}
	public void decrNumCreated() {
		decNumCreated();
	}	
	public void decrNumDeleted() {
		messageHandlerMap.get(currentRootID).decrNumDeleted();
	}
	
	/**get an object translated type, name and revision.
	 * @param context context to get translated type
	 * @param object object to gets information
	 * @return a string with translated type, name and revision.
	 */
	public static String getTranslatedTypeNameRevision(final Context context,
			final VPLMBusObject object) {
		// A null object gives a fixed placeholder instead of failing. If its selectables cannot be
		// read, the physical id is returned.
		if(object==null) {
			return "<Object has unknown TNR>";
		}
		Map<String, String> infoObj = null;
		try {
			infoObj = object.getSelectablesValue(Arrays.asList(new String[] {
				"type",
				"name",
				"revision"
			}));
		} catch (VPLMIntegException e) {
			return object.getIdPhysical();
		}
		String infotype=infoObj.get("type");
		// The type key uses underscores in place of spaces. For example, "VPM Reference" is looked
		// up as "emxFramework.Type.VPM_Reference".
		String translatedType=getMessage(context, "emxFrameworkStringResource", "emxFramework.Type." + infotype.replace(" ", "_"));
		String externalName=null;
		try {
			if(VPLMIntegrationEnvVariable.isNameInReportActiveforPart(context) && object.matchWithTypes("Part")){
				externalName =object.getSelectableValue("name");
			}
			// Otherwise the title from getTitleorName is used. The selectable name is only taken
			// if the title comes back empty or reading it fails.
			else
				externalName = getTitleorName(object);
			if(null == externalName || externalName.isEmpty() ){
				externalName =infoObj.get("name");
			}
		} catch (VPLMIntegException e) {
			externalName =infoObj.get("name");
		}
		
		// The result has the form "<translated type> <title or name> <revision>", separated by
		// single spaces.
		return translatedType + " " +externalName + " "+
				infoObj.get("revision");
	}

	/**get an object translated type, name and revision.
	 * @param context context to get translated type
	 * @param object object to gets information
	 * @return a string with translated type, name and revision.
	 */
	public static String getTranslatedTypeNameRevision(final Context context,
			final INavBusCollabObject object) {


		// The type is read from the attribute info map, and spaces are turned into underscores
		// before the lookup.
		String translatedType=getMessage(context, "emxFrameworkStringResource", "emxFramework.Type." + ((String)object.getAttributeInfo().get("type")).replace(" ", "_"));
		String externalName=null;

		try {
			externalName =getTitleorName(object);
			if(null == externalName || externalName.isEmpty() ){
				// An empty title stays empty here, unlike the VPLMBusObject overload, which falls
				// back to the name.
				externalName ="";
			}
		} catch (VPLMIntegException e) {
			externalName ="";
		}
		
		return translatedType + " " +externalName + " "+
				(String)object.getAttributeInfo().get("revision");
	}
	
	
	/**
	 * Tries V_Name, then IRPCNaming.ATTRIB_V_NAME, then PLM_ExternalID, then the IRPCNaming
	 * external id. It returns the first non-empty value, or whatever the last lookup gave.
	 */
	public static String getTitleorName(final INavBusCollabObject object) throws VPLMIntegException {
		String strSelectableObject = (String)object.getAttributeInfo().get("V_Name");
		if(null == strSelectableObject || strSelectableObject.isEmpty() ){
			strSelectableObject =(String)object.getAttributeInfo().get(IRPCNaming.ATTRIB_V_NAME);
		}

		if(null == strSelectableObject || strSelectableObject.isEmpty() ){
			strSelectableObject =(String)object.getAttributeInfo().get("PLM_ExternalID");
		}
		
		if(null == strSelectableObject || strSelectableObject.isEmpty() ){
			strSelectableObject =(String)object.getAttributeInfo().get(IRPCNaming.ATTRIB_PLMENTITY_PLM_EXTERNALID);
		}
		
		return strSelectableObject;
	}
	
	
	// title from V_Name, falling back to PLM_ExternalID, then to the object name
	public static String getTitleorName(final  VPLMBusObject object) throws VPLMIntegException {
		String strSelectableObject = null;
		
		// The same fallback order applies here. If any attribute read fails, the object name is
		// used in its place.
		try {
			 strSelectableObject = object.getAttributeValue("V_Name");
				if(null == strSelectableObject || strSelectableObject.isEmpty() ){
					strSelectableObject =object.getAttributeValue(IRPCNaming.ATTRIB_V_NAME);
				}

				if(null == strSelectableObject || strSelectableObject.isEmpty() ){
					strSelectableObject =object.getAttributeValue("PLM_ExternalID");
				}
				
				if(null == strSelectableObject || strSelectableObject.isEmpty() ){
					strSelectableObject =object.getAttributeValue(IRPCNaming.ATTRIB_PLMENTITY_PLM_EXTERNALID);
				}
		} catch (VPLMIntegException e) {
			 strSelectableObject=object.getSelectableValue("name");
		}

		
				
		
		return strSelectableObject;
	}
	
	/**get an object translated type, name and revision.
	 * @param context context to get translated type
	 * @param object object to gets information
	 * @param name parameter name that replaces the name gets from the object
	 * @return a string with translated type, name and revision.
	 */
	public static String getTranslatedTypeNameRevision(final Context context,
			final VPLMBusObject object, final String name) {
		if(object==null) {
			return "<Object has unknown TNR>";
		}
		Map<String, String> infoObj = null;
		try {
			infoObj = object.getSelectablesValue(Arrays.asList(new String[] {
				"type",
				"name",
				"revision"
			}));
		} catch (VPLMIntegException e) {
			return object.getIdPhysical();
		}
		String infotype=infoObj.get("type");
		String translatedType=getMessage(context, "emxFrameworkStringResource", "emxFramework.Type." + infotype.replace(" ", "_"));
		// The name supplied by the caller overrides the object name. Only null falls back to the
		// name, so an empty string is kept as given.
		String externalName=name;
		if(null == externalName   ){
			externalName =infoObj.get("name");
		} 
		
		return translatedType + " " +externalName + " "+
				infoObj.get("revision");
	}

	/**get a type translated ,
	 * @param context context to get translated type
	 * @param objhectType object type
	 * @return a string with translated type.
	 */	
	public static String getTranslatedtypeName(final Context context,
			final String objhectType) {
		String TranType ="";
		try
		 {
			if(null != objhectType ){
				TranType = getMessage(context,"emxFrameworkStringResource","emxFramework.Type." + objhectType.replace(" ", "_"));
				// An untranslated result keeps only the type part. For example,
				// "emxFramework.Type.My_Type" becomes "My_Type". Any exception returns the type
				// unchanged.
				if(TranType.contains("emxFramework.Type.")){
					TranType = TranType.replace("emxFramework.Type.", "");
				}
			}

		 }
		 catch(Exception e)
		 {
			TranType = objhectType;
		 }
		return TranType;
	}
	/**
	 * These are the counter message types the reports know about, in the order they are printed.
	 * setcounterInfo must use these exact strings for a count to appear.
	 */
	private List<String> shortReportCounters(){
		
		List<String> countersTrans= new ArrayList<String>(10);
		countersTrans.add("Object created");
		countersTrans.add("Object updated");
		countersTrans.add("Object deleted");
		countersTrans.add("Object revision created");
		countersTrans.add("Object clone created");
		countersTrans.add("Object replaced");		
		countersTrans.add("Relationship created");	
		countersTrans.add("Relationship removed");	
		countersTrans.add("Relationship updated");
		countersTrans.add("Object control transferred");
		countersTrans.add("relationship control transferred");	
		return countersTrans;
	}
	/** Get one collaboration report map. 
	 * @param report the collaboration reporter.
	 * @param apiResult collaboration report maps.
	 * @param containerId key of the report: a root physical id or CONSOLIDATED_REPORT.
	 * @return the report map stored under the key, null if key does not exist.
	 */
	public static Map getAPICallResultMap(final Context context, final VPLMIntegrationReporter report,
				final Map <String, List<List<String>>> apiResult, final String containerId) throws VPLMIntegException {

		Map<String, List<String>> ret = new Hashtable<String, List<String>>(3);
		// The whole report is built each time and then one entry is picked out. A root id or
		// CONSOLIDATED_REPORT can be given, and an unknown key gives null. The apiResult argument
		// is not read.
		ret = report.getDetailedMessageReport(context).get(containerId);
		return ret;
	}
	/** Build the String collaboration report. 
	 * @param apiResult  API collaboration report maps.
	 * @return String with the success message.
	 */
	public static String getCatiaResultMessage(final Context context,
			final VPLMIntegrationReporter report, final Map apiResult){
		String errorstat = null; 
		// The result is always the localized success text, whatever the report contains.
		errorstat = getMessage(context, "emxVPLMSynchroStringResource", "emxVPLMSynchro.Success.VPLMSyncSuccess");
		return errorstat;
	}
	
	/** Return the String CATIA Report. 
	 * @return String that represent the Short Msg.
	 */
	public String getCatiaReport(final Context context) throws VPLMIntegException {
		return getCatiaShortReport(context);
	}
	
	/**
	 * build and report a user localized message.
	 * @param context	user context.
	 * @param nlsKey	key to NLS bundle.
	 * @param args		national language string arguments.
	 * 
	 * @return 	user localized message.
	 *          if no key, a fixed undefined message is returned.
	 */
	public static String getMessage(final Context context, 
				final VPLMIntegrationConstants.NlsKey nlsKey, 
				final Object ... args) {
		// A null key gives a fixed text instead of a lookup.
		if(nlsKey == null) {
			return "Undefined mMessage.";
		}
		return getMessage(context, nlsKey.getResourceFile(), nlsKey.getPropertyKey(), args);
	}

	// support methods
	public void addMessageToReportError(final Context context, final Exception e) {
		reportError(context, e);
	}
	public void addMessageToReportError(final Context context, final String msg) {
		reportError(context, msg);
	}
	public void addMessageToReportError(final Context context, final String nlsFile, final String msg, final Object ... params) {
		reportError(context, nlsFile, msg, params);
	}
	/**
	 * build a message from NLS resource and adds it to collaboration report.
	 */
	public String  addMessageToReport(final Context context, 
			final Map tableData,   
			final String nlsResFile, 
			final String messageKey, 
			final Object ... args){	
		
		// The message is recorded, but the returned value is a constant marker rather than the
		// localized text.
		String _NOT_DEFINED_STR = "##Undef";
		reportMessage(context, nlsResFile, messageKey, args);
		return _NOT_DEFINED_STR;
	}
	
	/**
	 * build a message from NLS key and adds it to collaboration report.
	 */
	public String  addMessageToReport(final Context context, 
			final Map tableData, 
			final VPLMIntegrationConstants.NlsKey type, 
			final Object ... params){	
		
		// type must not be null here, because its resource file and property key are read
		// directly.
		String _NOT_DEFINED_STR = "##Undef";
		reportMessage(context, type.getResourceFile(), type.getPropertyKey(), params);
		return _NOT_DEFINED_STR;
	}
	

	/**
	 *	Class to handle data of a collaboration root
	 *
	 */
	private class ReportDataHandler{
		
		
		/**
		 * Message type, then object type, then count. It is filled only through setcounterInfo.
		 */
		private Map<String,Map<String, Integer>> countInfo; //would be only used to create the short report
		private int _numProcessed;
		private int _numCreated;
		private int _numUpdated;
		private int _numDeleted;
		private int _productSize;
		private int _logicalFeatureSize;
		private int _prtSize;
		private Map<String, String> collabVarMap; 
		private List<String> collaborationMessages ;
		private List<String> shortMessages ;
		private List<String> errorMessages ;
		private List<String> Collab_Status ;

		
		public ReportDataHandler() {
			super();
			countInfo= new HashMap<String,Map<String, Integer>>();
			_numProcessed = 0;
			_numCreated   = 0;
			_numUpdated   = 0;
			_numDeleted   = 0;
			_productSize=0;
			_logicalFeatureSize=0;
			_prtSize=0;
			collabVarMap= new HashMap<String, String>();
			collaborationMessages= new ArrayList<String>();
			shortMessages = new ArrayList<String>();
			errorMessages= new ArrayList<String>();
			Collab_Status= new ArrayList<String>();

		}
		
		/**
		 * increment number of Processed for current collaboration root.
		 */
		private void incrNumProcessed() {
			++_numProcessed;
		}
		/**
		 * decrement number of Processed for current collaboration root.
		 */
		private void decrNumProcessed() {
			--_numProcessed;
		}
		
		/**
		 * increment number of Created for current collaboration root.
		 */
		private void incrNumCreated() {
			++_numCreated;
		}
		
		/**
		 * decrement number of Created for current collaboration root.
		 */
		private void decrNumCreated() {
			--_numCreated;
		}
		/**
		 * increment number of Updated for current collaboration root.
		 */
		private void incrNumUpdated() {
			++_numUpdated;
		}
		
		/**
		 * decrement number of Updated for current collaboration root.
		 */
		private void decrNumUpdated() {
			--_numUpdated;
		}
		/**
		 * increment number of deleted (only physically deleted objects are counted) for current collaboration root.
		 */
		private void incrNumDeleted() {
			++_numDeleted;
		}
		
		/**
		 * decrement number of deleted for current collaboration root.
		 */
		private void decrNumDeleted() {
			--_numDeleted;
		}	
		/**
		 * getter method of the counter	.
		 * @return number of processed
		 */
		private int getNumProcessed() {
			return _numProcessed;
		}
		/**
		 * getter method of the counter	.
		 * @return number of created
		 */
		private int getNumCreated() {
			return _numCreated;
		}	
		/**
		 * getter method of the counter	.
		 * @return number updated
		 */
		private int getNumUpdated() {
			return _numUpdated;
		}		
		/**
		 * getter method of the counter	.
		 * @return number removed
		 */	
		private int getNumDeleted() {
			return _numDeleted;
		}
		
		private void incproductSize() {
			++_productSize;
		}
		
		private void inclogicalFeatureSize() {
			++_logicalFeatureSize;
		}
		
		private void incprtsize() {
			++_prtSize;
		}
		
		/**
		 * add a simple collaboration message (no variable translation) to this collaboration.
		 * @param mess raw message to add.
		 */
		private void addCollaborationMessage(final Context context,final String mess) {
			collaborationMessages.add(mess);
		}
		
		/**
		 * add an error message to this collaboration.
		 * @param mess raw error message to add.
		 */
		
		private void addErrorMessage(final Context context, final String mess) {
			errorMessages.add(mess);
		}
		private void addCollabStatus(final Context context, final String mess) {
			Collab_Status.add(mess);
		}
		
		/**
		 * get all collaboration report messages. A collaboration report is a translated (based on language property file) message.
		 * @return all collaboration messages collected for this collaboration.
		 */
		private List<String> getCollaborationMessages() {
			return collaborationMessages;
		}
		
		/*
		 * getshortMessages
		 */
		private List<String> getshortMessages() {
			
			return shortMessages;
		}
		private List<String> getShortMessages(final Context context){
		
			List<String> messages = new ArrayList<String>();
			String propertyKey = "";
			String resourceBundle = "";
			String msg = "";
			

			// Only produces lines when no request failed and this root has no errors. Logical
			// structures report product, logical-feature and part counts instead of object counts.
			if(_numReqFailed == 0 && errorMessages.isEmpty()){
				if(!islogicalstruct) {
					propertyKey = "emxVPLMSynchro.Notify.Success.ObjProcessed";
					resourceBundle = "emxVPLMSynchroStringResource";
					msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
					messages.add(_numProcessed + " " + msg );
	
					propertyKey = "emxVPLMSynchro.Notify.Success.ObjCreated";
					resourceBundle = "emxVPLMSynchroStringResource";
					msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
					messages.add(_numCreated + " " + msg );
					
					propertyKey = "emxVPLMSynchro.Notify.Success.ObjUpdated";
					resourceBundle = "emxVPLMSynchroStringResource";
					msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
					messages.add(_numUpdated + " " + msg );
					
					propertyKey = "emxVPLMSynchro.Notify.Success.ObjDeleted";
					resourceBundle = "emxVPLMSynchroStringResource";
					msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
					messages.add(_numDeleted + " " + msg );
				}else {
					propertyKey = "emxVPLMSynchroCfg.Info.ProdPublished";
					resourceBundle = "emxVPLMSynchroCfgStringResource";
					msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
					messages.add(_productSize + " " + msg );	
					
					propertyKey = "emxVPLMSynchroCfg.Info.LogicalFeatPublished";
					resourceBundle = "emxVPLMSynchroCfgStringResource";
					msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
					messages.add(_logicalFeatureSize + " " + msg );	
					
					propertyKey = "emxVPLMSynchroCfg.Info.PartPublished";
					resourceBundle = "emxVPLMSynchroCfgStringResource";
					msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
					messages.add(_prtSize + " " + msg );	
					
				}
			}
			
			return messages;
		}
		/**
		 * get All new short report message  
		 * @param context
		 * @return List String of all request (Processed, Failed) concerning the current root in the short report.
		 */
		private List<String> newShortReport(final Context context){
			// The first line always gives the request count. The second gives either the failure
			// count or the processed count, and the processed line is left out when nothing was
			// processed.
			List<String> shortReport=new ArrayList<String>(10);
			
			List<String> countersTrans = shortReportCounters();
			String propertyKey;
			String resourceBundle;
			String msg;
			

			int tempint = 0;
			String finalReport ="";

				
			propertyKey = "emxVPLMSynchro.Notify.Success.RequestProcessed";
			resourceBundle = "emxVPLMSynchroStringResource";
			msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
			finalReport = _numRequests + " "  + msg ;
			shortReport.add(finalReport);
			
			// _numRequests and _numReqFailed belong to the outer reporter, so every root shows the
			// same request figures.
			if(_numReqFailed != 0){
				propertyKey =  "emxVPLMSynchro.Notify.Success.RequestFailed";
				resourceBundle = "emxVPLMSynchroStringResource";
				msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
				finalReport= _numReqFailed + " "  + msg;
				shortReport.add(finalReport);
			}else {
				if(_numProcessed!=1) {
					propertyKey =  "emxVPLMSynchro.Notify.Success.manyProcessed";
					
				}else {
					propertyKey =  "emxVPLMSynchro.Notify.Success.oneProcessed";
					
				}
				resourceBundle =  "emxVPLMSynchroStringResource";
				msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle, MessageUtil.getLocale(context).getLanguage());
				if(_numProcessed !=0) {
					shortReport.add(_numProcessed+" "+msg);
				}
			}
	
			
			
			if(_numReqFailed==0) {
				for (String key : countersTrans) {
					tempint = 0;
					finalReport ="";
			
					// Counters are listed in shortReportCounters order. Within one message type,
					// the object types come in HashMap order.
					if(countInfo.containsKey(key)) {
						Map tempMap = countInfo.get(key);
						Map ActualCountInfo= new HashMap();
						ActualCountInfo.putAll(tempMap);
						for(Object entry :	ActualCountInfo.entrySet()) {
							String tempkey=	(String) ((Map.Entry) entry).getKey();	
							String strType= getTranslatedtypeName(context, tempkey);
							
							tempint =	(int) ((Map.Entry) entry).getValue();
							switch(key) {
							
							case "Object created":
								propertyKey = "emxVPLMSynchro.Notify.Success.Created";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
								break;
							
							case "Object updated":
								propertyKey = "emxVPLMSynchro.Notify.Success.updated";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
				
								break;
							
							case "Object deleted":
								propertyKey = "emxVPLMSynchro.Notify.Success.deleted";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
				
								break;
							case "Object replaced":
								propertyKey = "emxVPLMSynchro.Notify.Success.replaced";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
				
								break;
							case "Object clone created":
								propertyKey = "emxVPLMSynchro.Notify.Success.clone_created";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
								break;
							case "Object control transferred":
								propertyKey = "emxVPLMSynchro.Notify.Success.control_transferred";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
								break;
							case "Object revision created":
								propertyKey = "emxVPLMSynchro.Notify.Success.revision_created";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
				
								break;
							case "Relationship created":
								propertyKey = "emxVPLMSynchro.Notify.Success.Created";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
				
								break;
							case "Relationship updated":
								propertyKey = "emxVPLMSynchro.Notify.Success.updated";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
				
								break;
							case "relationship control transferred":
								propertyKey = "emxVPLMSynchro.Notify.Success.control_transferred";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
				
								break;
							case "Relationship removed" :
								propertyKey = "emxVPLMSynchro.Notify.Success.removed";
								resourceBundle = "emxVPLMSynchroStringResource";
								msg = UINavigatorUtil.getI18nString(propertyKey,resourceBundle,MessageUtil.getLocale(context).getLanguage());
								finalReport = tempint +" "+strType+ " "  + msg ;
								shortReport.add(finalReport);
				
								break;
							}
							
						}
						
					}
				}
			}
				// Stored so that getDetailedMessageReport can check the line count when deciding
				// the status.
				shortMessages=shortReport;
			return shortReport;
		}
		
		/**
		 * get all error messages 
		 * @return a list(String)
		 */
		private List<String> getErrorMessages() {
				 List<String> cellValue= new ArrayList<String>(1);
			 if(_numReqFailed != 0 || !errorMessages.isEmpty()) {
				for (String msg : errorMessages) {				
					cellValue.add(msg);
				}
			}
			
			 // The live list is returned, not the filtered copy built above. Callers that change
			 // it also change this root's errors.
			 return errorMessages;
		}
		
		private String getCollabStatus(){
			// Only valid after a status has been added. An empty list makes get(0) throw.
			return Collab_Status.get(0);
		}
		private Map getCouterInfo() {
			return countInfo;
		}
	}
}
