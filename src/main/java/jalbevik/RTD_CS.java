package jalbevik;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.SafeArrayBound;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.DispatchComServerFactory;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.excel.IRTDUpdateEvent;
import com.jniwrapper.win32.excel.IRtdServer;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RTD_CS extends DispatchComServer implements IRtdServer {

    public static final CLSID COM_SERVER_CLSID = new CLSID("{137E7301-CDC5-4AA0-AA0B-FE7DE69FFB82}");
    public static final String PROG_ID = "RTD_CS.1";
    public static final String VERSION_INDEPENDENT_PROG_ID = "RTD_CS";
    public static final String COM_SERVER_DESCRIPTION = "RTD server which allows Jalbevik data in Excel.";
    public static ConcurrentHashMap rtdChartVectorMap = new ConcurrentHashMap();
    public static long startupTime;
    // Collection contains supplied data
    public static ConcurrentHashMap<Long, Topic> topics = new ConcurrentHashMap<>();
    
    public boolean terminate = false;
    
    // Callback used to notify Excel of updates
    IRTDUpdateEvent rtdUpdateEvent;
    
    // Manages COM control. OleMessage loop should run in the thread separated from main thread.
    private OleMessageLoop messageLoop;

    // false - shutdown; true - keep scheduled calls (refresher thread is alive)
    boolean running = false;
    
    public boolean updating = false;

    /**
     * Creates an instance of the RTD Server.
     *
     * @param description Component ClassID, ProgID, version independent name, and description value.
     */
    public RTD_CS(CoClassMetaInfo description) {
        super(description);
        RTD_CS.startupTime = System.currentTimeMillis();

        try {
            // configurations
            setUseCaseSensitiveNameComparison(false);
            setDispInterface(true);
        } catch (Exception e) {
        }
    }

    /**
     * This method is called when a new RTD server is created.
     *
     * @param events will be used to notify Excel
     * @return 1 on success, 0 on failure.
     */
    @Override
    public Int32 serverStart(IRTDUpdateEvent events) {
        try {
            this.messageLoop = DispatchComServerFactory.getOleMessageLoop();
            // The callback is bound through the message loop and AddRef'd so it remains usable
            // from other threads after serverStart returns.
            this.rtdUpdateEvent = (IRTDUpdateEvent) this.messageLoop.bindObject(events);
            this.rtdUpdateEvent.addRef();

            // start new thread with thread updater
            running = true;
            new Thread(new UpdateLoop(this)).start();
        } catch (Exception ex) {
            // Any failure reports 0 to Excel, and running may already be true at that point.
            return new Int32(0);
        }
        return new Int32(1);
    }

    /**
     * Actions on the new incoming real-time request. VB should call this when the first subscription
     * (for specified TopicID) occurs. VB can require data after this.
     *
     * @param topicId is a value for the topic.
     * @param strings supplied data
     * @param b should be set to true when any values are returned in real time.
     * @return Supplied data from Excel in real time.
     */
    @Override
    public Variant connectData(Int32 topicId, SafeArray strings, VariantBool b) {
        long topicId_long = topicId.getValue();
        // The first two entries of the Excel argument array are read as strings: index 0 is the
        // handle, index 1 the function name; fewer than two entries or non-string entries make
        // this throw before any topic is stored.
        String handle = ((Variant) strings.get(0)).getBstrVal().getValue();
        String funcName = ((Variant) strings.get(1)).getBstrVal().getValue();
        RTD_CS.startupTime = System.currentTimeMillis();
        

        Topic topic = new Topic(handle, funcName);
        // putIfAbsent keeps an existing Topic for a reused id, so the Topic built above is the one
        // returned below only when the id was new.
        topics.putIfAbsent(topicId_long, topic);
        try {
            String cs_handle = handle;
            if (handle.contains("next_curve")) {
                cs_handle = CommonMethods.reformCurveNext(handle);
            }
            // The quarter rewrites follow the curve rewrite, so a handle may hold both tokens.
            if (cs_handle.contains("next_qtr")) {
                cs_handle = CommonMethods.reformQuarterNext(cs_handle);
            }
            if (cs_handle.contains("next_quarter")) {
                cs_handle = CommonMethods.reformQuarterNext(cs_handle);
            }
            // The subscription is registered in lower case; any failure here is only printed, and
            // the topic still stays in the map.
            WebSocketAPI.wsc.opWSAddExcelRTDVector(cs_handle.toLowerCase());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Variant value;
        // A topic with no value yet is returned as an empty Variant rather than null.
        if ((value = topic.getValue()) == null) {
            value = new Variant();
        }
        b.setBooleanValue(true);
        return value;

    }

    /**
     * Actions on the update real-time request. VB calls this twice: 1) after connectData 2) after
     * UpdateNotify event.
     *
     * @param i number of returned arrays
     * @return safearray in format [2, number of topics]
     * Array is filled with: - topic ids - values
     */
    @Override
    public SafeArray refreshData(Int32 i) {
        // The count reported back to Excel through i is the same one used to size the array.
        int currentCount = topics.size();
        // return real number of topics (even if there is only one number will be returned)
        i.setValue(currentCount);
        // return two-dimensional array - [2, length]
        SafeArrayBound[] bounds = new SafeArrayBound[2];
        // Specify number of returned values in array (2).
        // First row (0) contains  numbers of topics.
        // Second row (1) contains values for each topic.
        bounds[0] = new SafeArrayBound(2);
        // The second dimension is sized from a count taken before iteration; topics added or
        // removed concurrently can make the loop write past that size or leave trailing cells
        // empty.
        bounds[1] = new SafeArrayBound(currentCount);

        SafeArray returnArray = new SafeArray(bounds, Variant.class);

        // Load topic ids and values
        Set<Long> topKeys = topics.keySet();
        int index = 0;
        for (Long topicId : topKeys) {
            // Under concurrent disconnectData this lookup can return null for a key just seen in
            // the key set.
            Topic topic = topics.get(topicId);
            int[] indexes = new int[2];
            indexes[1] = index;
            indexes[0] = 0;
            // Row 0 holds the topic id narrowed to int, row 1 the topic's value, both in the same
            // column index.
            returnArray.set(indexes, new Variant(topicId.intValue()));
            indexes[0] = 1;

            Variant value;
            if ((value = topic.getValue()) == null) {
                value = new Variant();
            }
            returnArray.set(indexes, value);
            index++;
        }
        // return prepared array
        return returnArray;
    }

    /**
     * Actions on the end of the real-time request. VB calls this when the counter of topic subscriptions
     * equals zero.
     *
     * @param i topic ID that VB wants to stop subscribing.
     */
    @Override
    public void disconnectData(Int32 i) {
        long topicId_long = i.getValue();
        // Removing an unknown id has no effect.
        topics.remove(topicId_long);
    }

    /**
     * Actions on the check the status of the server. Scenario of VB calling: 1) ServerStart. 2) Heartbeat
     * - check if is alive. If yes then ConnectData. 3) When heartbeat returned abnormally (not 1). 4)
     * ServerTerminate.
     *
     * @return 1
     */
    @Override
    public Int32 heartbeat() {
        // Always reports the server as alive.
        return new Int32(1);
    }

    /**
     * Actions on the stopping of the server. VB triggers this when the number of subscriptions equals 
     * zero or heart beat is not working.
     * Method disconnects all the remaining topics and terminates the update loop (clears the running flag)
     */
    @Override
    public void serverTerminate() {
        System.out.println(running);
        // exit update loop if it is running
        if (running) {
            // Clearing the flag makes updateServerData skip pushing notifications to Excel.
            running = false;
        }

        // Any failure while disconnecting is ignored so the topic map is still cleared below.
        try {
            // stop RTD
            messageLoop.doInvokeAndWait(new RtdDisconnectTask(this));
        } catch (Exception excp) {
        }
        // remove all topics
        for (Long topicKey : topics.keySet()) {
            // Removing during iteration is allowed because the map is a ConcurrentHashMap.
            topics.remove(topicKey);
        }
    }

    /**
     * Method to notify update event.
     * Makes call to the prepared calculated values. 
     */
    public void updateServerData() {
        // One new thread is started per topic on every call, so thread count grows with topics
        // times update frequency.
        for (Long topicKey : topics.keySet()) {
            //Add thread
            new Thread(new TopicRunTask(this, topicKey)).start();
        }
        
        
        // push data to refresh
        if ((rtdUpdateEvent != null)
                && (!rtdUpdateEvent.isNull())
                && running) {
            try {
                // The notification runs on the OLE message loop thread because the COM callback
                // object was bound there in serverStart.
                messageLoop.doInvokeAndWait(new RtdUpdateTask(this));
            } catch (Exception excp) {
                return;
            }
        }
    }
    
}
