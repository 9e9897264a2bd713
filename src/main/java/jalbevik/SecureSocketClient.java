/*
 * Maintains the desktop client's WebSocket connection to the server. Jetty calls the listener
 * methods, and onWebSocketText parses each text frame as JSON and dispatches on its "command"
 * field. The opWS methods build JSON requests and hand them to a WSThread for sending. The server
 * begins a handshake by sending "UID": the client stores it, replies with the UID and login token,
 * then resends every entry of shareExcelSubscription. Most requests carry that UID, so they only
 * mean something after the handshake. Connection state is shared through static fields of
 * WebSocketAPI, whose wsc is replaced by a fresh client on reconnect.
 */
package jalbevik;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.swing.JDialog;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketListener;

public class SecureSocketClient implements WebSocketListener
{				
	/**
	 * Set only by onWebSocketConnect, so it is null until the connection opens, and closeSession
	 * called before then throws a NullPointerException.
	 */
	Session session;
    /**
     * Server-assigned id, filled in by the "UID" command; the request builders below include it,
     * and two of them poll briefly for it.
     */
    private String UID;

    /**
     * Static, so it is shared across reconnects. Each entry has the form "folder::table" and is
     * resent whenever a new UID arrives, so a replacement client restores the same subscriptions.
     */
    public static List shareExcelSubscription=new ArrayList();
    public SecureSocketClient()
    {
		
    }
    public void closeSession()
    {
    	session.close();
    }
    public Session getSession()
    {
    	return session;
    }
    
	public void onWebSocketBinary(byte[] payload, int offset, int length) {
		
	}

	/**
	 * The five-second sleep runs on the thread that delivered the close event. Both branches below
	 * do the same thing and run only when the shared client in WebSocketAPI.wsc has no open
	 * session, so if that client is open again after the pause, nothing more happens.
	 */
	public void onWebSocketClose(int statusCode, String reason) {
		System.out.println("Disconnected"+reason);

		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		//reconnect if the session is missing or closed
		if (WebSocketAPI.wsc.session == null)
		{
			WebSocketAPI.connected=false;
			WebSocketAPI.wsc=new SecureSocketClient();
			WebSocketAPI.reconnect();
		}
		else
		{
			if (!WebSocketAPI.wsc.session.isOpen())
			{
				WebSocketAPI.connected=false;
				WebSocketAPI.wsc=new SecureSocketClient();
				WebSocketAPI.reconnect();
			}
		}
	}

	public void onWebSocketConnect(Session session) {
		// Storing the session here is what lets closeSession, getSession and every opWS send work.
		this.session=session;
		WebSocketAPI.connected=true;
		System.out.println("wsc="+session);
	}
	
	public void onWebSocketError(Throwable cause) {
		System.out.println("Error  "+cause.getMessage());
		
	}

	public void onWebSocketText(String msg) {
		try
		{
			System.out.println("msg="+msg);
			JsonReader jsonReader = Json.createReader(new StringReader(msg));
			JsonObject js = jsonReader.readObject();
			
			// getString throws if "command" is absent or not a string; that, like any handler
			// failure, lands in the catch at the end and the message is dropped.
			String cmd=js.getString("command");
		
			// Command "1" marks the link as alive and clears WebSocketAPI.counter.
			if (cmd.equals("1"))
			{
				WebSocketAPI.connected=true;
				WebSocketAPI.counter=0;
			}
			else if(cmd.equals("UID"))
			{
		        this.UID = js.getString("UID");
		        
		        // Reply to the handshake: echoes the UID together with the current login token and
		        // mode "Desktop".
		        JsonObject value = Json.createObjectBuilder().add("command", "UID").add("UID", this.UID).add("token", WebServiceAPI.loginToken()).add("mode", "Desktop").build();
		 
		        String resp=value.toString();
				try 
				{
					//send UID and token to server
					session.getRemote().sendString(resp);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}

				System.out.println("Connected");
				
				//Subscribe to table update
				for(int i=0;i<=SecureSocketClient.shareExcelSubscription.size()-1;i++){
					String s=(String)SecureSocketClient.shareExcelSubscription.get(i);
					String[] t = s.split("\\:\\:", -1);
					WebSocketAPI.wsc.opWSAddShareExcelSubscription(t[0],t[1]);	
				}


				WebSocketAPI.connected=true;
			}
			else if(cmd.equals("Connected"))
			{
				// notify requires holding this object's monitor; it wakes one thread waiting on
				// this client for the server's "Connected" reply.
				synchronized(this) {
					         	notify();
					        }
			}
			else if(cmd.equals("trigger update"))
			{
				System.out.println("trigger update");
				// Only a flag is set here; no update work runs on the socket thread.
				Win32IdleTime.needsUpdate=true;
			}
			else if(cmd.equals("trigger shareexcel update"))
			{
				Win32IdleTime.needsShareexcelUpdate=true;
			}
			else if(cmd.equals("update chart"))
			{
				// Regex for the literal separator "!|%". symbol and field split into parallel
				// arrays, so "AAA!|%BBB" becomes ["AAA","BBB"], and -1 keeps trailing empty
				// entries.
				String delim="\\!\\|\\%";
				String symbol=js.getString("symbol");
				String mindate=js.getString("mindate");
				String field=js.getString("field");
				Desktop.setServerUpdates(symbol.split(delim,-1),field.split(delim,-1),mindate);
			}
			else if(cmd.equals("update subs"))
			{
				String foldername=js.getString("foldername");
				String tablename=js.getString("tablename");
				String tablearray=js.getString("tablearray");
				Desktop.serverUpdateShareexcel(foldername,tablename,tablearray);
				System.out.println("foldername="+foldername+",tablename="+tablename+",tablearray="+tablearray);
			}
			else if(cmd.equals("incoming chart"))
			{
				String fromusername=js.getString("from");
				// The title is decoded for display only; the raw encoded value is what goes back
				// in the delete request below.
				String charttitle=CommonMethods.decode(js.getString("charttitle"));

			    //Popup message and ask accept?
			    QuestionBox qb = new QuestionBox(new JDialog(),CommonMethods.getMonitorPoint(100,100),SQLiteAPI.getTranslate("Incoming Chart Request",Jalbevik.lang),fromusername+" "+SQLiteAPI.getTranslate("has sent you a chart.",Jalbevik.lang)+"\n"+SQLiteAPI.getTranslate("Chart Title",Jalbevik.lang)+": "+charttitle+"'\n"+SQLiteAPI.getTranslate("Do you want to accept?",Jalbevik.lang),true);
			    if (qb.getSelectionValue().equals("Yes"))
				{
					String username=js.getString("username");
					// Spaces in the transported equation are turned back into plus signs before
					// CommonMethods.fromString rebuilds the chart's Vector.
					String equation=js.getString("equation").replaceAll("\\ ","+");
					String[] s=Desktop.getAllDashboard().split("\\!\\|\\%",-1);
					String db[]=new String[s.length];
					for(int i=0;i<=db.length-1;i++)
					{
						// Reduces each dashboard path to a display name: the last "/" segment, the
						// text before its first ".", then %5C and %2F unescaped. Example:
						// "dir/My%2FChart.dat" gives "My/Chart".
						db[i]=s[i].split("\\/",-1)[s[i].split("\\/",-1).length-1].split("\\.",-1)[0].replace("%5C","\\").replace("%2F","/");
					}	
					ListSelect ls = new ListSelect(new JDialog(),CommonMethods.getMonitorPoint(100,100),db,SQLiteAPI.getTranslate("Select Dashboard for New Chart",Jalbevik.lang),"");
					String dashboard=ls.getSelectionValue();

					// A null selection means the list was dismissed, so no chart is added, but the
					// server message is still deleted below.
					if (dashboard!=null)
					{
						//Add chart to desktop
						try
						{
							// Expected layout is eight elements: the first seven are lists of
							// chart data and the eighth is the settings list SiVec, whose index 0
							// is the chart type and index 1 the title.
							Vector vGantt = (Vector)CommonMethods.fromString(equation);
							List calE = (List)vGantt.elementAt(0);
							List date = (List)vGantt.elementAt(1);
				            List col = (List)vGantt.elementAt(2);
				            List open = (List)vGantt.elementAt(3);
				            List high = (List)vGantt.elementAt(4);
				            List low = (List)vGantt.elementAt(5);
				            List close = (List)vGantt.elementAt(6);
				            List SiVec = (List)vGantt.elementAt(7);
				            //Get dashboardnumber
				            int dashboardNumber2=Desktop.getDbNumber2(dashboard);
				            String charttitle0=(String)SiVec.get(1);
				            // The vector passed on reorders the received lists and leaves index 1
				            // null.
				            Vector vec = new Vector();
				            vec.add(calE);
				            vec.add(null);
				            vec.add(date);
				            vec.add(low);
				            vec.add(close);
				            vec.add(col);
				            vec.add(open);
				            vec.add(high);
					            
							if (((String)SiVec.get(0)).equals("Series"))
				            {
					            String chartline=(String)SiVec.get(2);
					            String withps=(String)SiVec.get(3);		   	
					            boolean showchartdescription=Boolean.valueOf((String)SiVec.get(4)).booleanValue();
					            int mindate=Integer.parseInt((String)SiVec.get(5));
					            int range=Integer.parseInt((String)SiVec.get(6));
					            int lastnbars=Integer.parseInt((String)SiVec.get(7));
					            boolean sliceData=false;
					            // Index 8 is optional, so settings lists with only eight entries
					            // default to no slicing.
					            if (SiVec.size() >= 9) {
					               sliceData = Boolean.valueOf((String)SiVec.get(8));
					            }
	
					            boolean addchart = true;
	
					            Desktop.setChart(dashboardNumber2,-1,"Series", vec, chartline,withps, charttitle0, showchartdescription, sliceData, mindate, range, lastnbars, addchart);
				            }
						    else
							{
								//livechart
								Desktop.setLiveChart(dashboardNumber2,-1,"Live",vec,null,null,charttitle0,false);
							}
						    
							Desktop.selectDashboard(dashboard);
							Desktop.bringFramesToFront(dashboardNumber2);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
				}
				
				//delete msg from server
				String token=WebServiceAPI.loginToken();
				// Used as a plain string here, not a regex: user "u1" and title "abc" give
				// "u1@|+abc". The delete runs whether the request was accepted or declined.
				String delim="@|+";
				System.out.println("Chttitle="+CommonMethods.encode(charttitle));
				WebServiceAPI.opISQ("deletemsg",WebServiceAPI.currentUser+delim+js.getString("charttitle"),token);
			}
			else if(cmd.equals("incoming dashboard"))
			{
				String fromusername=js.getString("from");
				// %25 is unescaped last, so an encoded literal such as "%252E" ends as "%2E"
				// instead of ".".
				String dashboardtitle=CommonMethods.decode(js.getString("dashboardtitle")).replace("%5C","\\").replace("%2F","/").replace("%2E",".").replace("%25","%");
				
				System.out.println("dbt="+dashboardtitle);
				
			    QuestionBox qb = new QuestionBox(new JDialog(),CommonMethods.getMonitorPoint(100,100),SQLiteAPI.getTranslate("Incoming Dashboard Request",Jalbevik.lang),fromusername+" "+SQLiteAPI.getTranslate("has sent you a dashboard.",Jalbevik.lang)+"\n"+SQLiteAPI.getTranslate("Dashboard Name",Jalbevik.lang)+": "+dashboardtitle+"'\n"+SQLiteAPI.getTranslate("Do you want to accept?",Jalbevik.lang),true);
			    if (qb.getSelectionValue().equals("Yes"))
				{			    
					String username=js.getString("username");
					String dashboard=js.getString("dashboard").replaceAll("\\ ", "+");
					//check if dashboard title already exist
					for (int i=0;i<=Desktop.dashboards.size()-1;i++)
					{
						String dby=(String)((ArrayList)Desktop.dashboards.get(i)).get(0);
						// Here the path is cut at its first "." before taking the last "/"
						// segment, then the four escapes are undone as for the incoming title.
						String dashboardtitlei=dby.split("\\.",-1)[0].split("\\/",-1)[dby.split("\\.",-1)[0].split("\\/",-1).length-1].replace("%5C","\\").replace("%2F","/").replace("%2E",".").replace("%25","%");
						System.out.println("dashboardtitlei="+dashboardtitlei);
						
						if(dashboardtitlei.toLowerCase().equals(dashboardtitle.toLowerCase()))
						{
							dashboardtitle=dashboardtitle+"1";
							i=-1;
						}
						
					}
					
					//add dashboard to desktop
					String dbpath=DashBoardMenu.dashboardDir+"/"+dashboardtitle.replace("\\","%5C").replace("/","%2F").replace(".","%2E")+".dat";
					//Create a new icon for desktop 
					DashBoardMenu d=(DashBoardMenu)Desktop.dashboardMenuFrame.getContentPane().getComponent(0);
					       	    // The index recorded is the button count before the new button is
					       	    // added, so it equals the new button's position. After
					       	    // addDashBoardButton the count is one higher, which is why the
					       	    // save below uses count minus one.
					       	    d.dashboardIndexes.add(Integer.valueOf(DashBoardMenu.bg.getButtonCount())); //add new dashboard
					       	    d.addDashBoardButton(DashBoardMenu.bg.getButtonCount(), dbpath, "t", true, false);
					       	    
					       	    //finally, open the dashboard
					       	    System.out.println("started");
					       	    Desktop.openDashboard(dbpath,dashboard);
					       	    System.out.println("completed");
					       	    try {
									// Pauses half a second between opening and saving; an
									// interruption just ends the pause early.
									Thread.sleep(500);
								} catch (Exception ex) {
								}
					       	    //save dashboard
					       	    Desktop.saveDashboard(DashBoardMenu.bg.getButtonCount()-1,dbpath.replace("jalbevik.app","jalbevik%2Eapp"));
								
				}	
				//delete msg from server
				String token=WebServiceAPI.loginToken();
				String delim="@|+";
				WebServiceAPI.opISQ("deletemsg",WebServiceAPI.currentUser+delim+js.getString("dashboardtitle"),token);
		}
			else if(cmd.equals("replyNewRTDChart"))
			{
				String rtdVector=js.getString("rtdVector");
				String mindate=js.getString("time");
				String broker=js.getString("broker");
				String last=js.getString("last");
				// Locks the shared map so the put is not interleaved with other code holding the
				// same lock. The whole reply object is stored under its rtdVector key, replacing
				// any earlier reply.
				synchronized(RTD_CS.rtdChartVectorMap)
				{
					RTD_CS.rtdChartVectorMap.put(rtdVector, js);
				}
				Desktop.ServerUpdateLiveCharts(rtdVector,mindate,last);
			}
			else if(cmd.equals("forcelogout"))
			{
				new MsgBox(new JDialog(Desktop.mainFrame),Desktop.mainFrame.getLocation(),SQLiteAPI.getTranslate("Scheduled Logout",Jalbevik.lang),SQLiteAPI.getTranslate("You have been logged out.",Jalbevik.lang),true,250,150);
				
				// The process exits right after the message box is constructed.
				System.exit(0);
			}
			else if(cmd.equals("checklogin"))
			{
				// Login checking runs on its own thread so this listener returns at once.
				CheckLoginThread s= new CheckLoginThread(new JDialog(Desktop.mainFrame));
				s.start();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//Websocket functions
	public void opWSForceLogout(String username)
	{
		JsonObject value = Json.createObjectBuilder().add("command", "forcelogout").add("username", username).build();
        String msg=value.toString();
        
        // Each send runs on a new WSThread, so callers return before the frame is written.
        WSThread t=new WSThread(session,msg,10);
		t.start();
	}
	public void opWSSendChart(String username, String equation)
	{
		JsonObject value = Json.createObjectBuilder().add("command", "incoming chart").add("username", username).add("equation", equation).build();
        String msg=value.toString();
        
        WSThread t=new WSThread(session,msg,10);
		t.start();
	}

	public void opWSSendDashboard(String username,String dashboardtitle, String dashboard)
	{
		JsonObject value = Json.createObjectBuilder().add("command", "incoming dashboard").add("username", username).add("dashboardtitle", dashboardtitle).add("dashboard", dashboard).build();
        String msg=value.toString();
        
        WSThread t=new WSThread(session,msg,10);
		t.start();
	}
	public void opWSAddRTDVector(String rtdVector)
	{			
        JsonObject value = Json.createObjectBuilder().add("command", "addRTDVector").add("UID", UID).add("rtdVector", rtdVector).build();
        String resp=value.toString();
        
        WSThread t=new WSThread(session,resp,10);
		t.start();
	}
	public void opWSAddExcelRTDVector(String rtdVector)
	{		
		//check if UID is ready
		int cc=0;
		while(UID==null && cc<=10)
		{
			cc++;
			try{Thread.sleep(100);}catch(InterruptedException e){e.printStackTrace();}
		}
        JsonObject value = Json.createObjectBuilder().add("command", "addLiveExcelVector").add("UID", UID).add("rtdVector", rtdVector).build();
        String resp=value.toString();
        
        WSThread t=new WSThread(session,resp,10);
		t.start();
	}
	public void opWSUpdateChart(String rtdVector, String mindate,String broker)
	{
        // mindate is sent as "starttime" and broker as "endtime".
        JsonObject value = Json.createObjectBuilder().add("command", "getLiveChart").add("UID", UID).add("rtdVector", rtdVector).add("starttime", mindate).add("endtime", broker).build();
        String resp=value.toString();
        
        WSThread t=new WSThread(session,resp,10);
		t.start();
	}
	public void opWSRemoveRTDVector(String rtdVector)
	{
        JsonObject value = Json.createObjectBuilder().add("command", "removeRTDVector").add("UID", UID).add("rtdVector", rtdVector).build();
        String resp=value.toString();
        
        WSThread t=new WSThread(session,resp,10);
		t.start();
	}
	public void opWSAddShareExcelSubscription(String foldername, String tablename)
	{
		// Same 1.1 s wait for a UID as above, but here the exception from a null UID is caught and
		// printed, so the subscription is not sent.
		int cc=0;
		while(UID==null && cc<=10)
		{
			cc++;
			try{Thread.sleep(100);}catch(InterruptedException e){e.printStackTrace();}
		}
		try{
	        JsonObject value = Json.createObjectBuilder().add("command", "addShareExcelSubscription").add("UID", UID).add("foldername", foldername).add("tablename", tablename).build();
	        String resp=value.toString();
	        
	        WSThread t=new WSThread(session,resp,10);
			t.start();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void opWSAddRTDChart(String rtdVector)
	{
        // The vector is lowercased, and opWSRemoveRTDChart lowercases too, so add and remove send
        // the same key whatever the caller's casing.
        JsonObject value = Json.createObjectBuilder().add("command", "addRTDChart").add("UID", UID).add("rtdVector", rtdVector.toLowerCase()).build();
        String resp=value.toString();
        
        WSThread t=new WSThread(session,resp,10);
		t.start();
	}

	public void opWSRemoveRTDChart(String rtdVector)
	{
        JsonObject value = Json.createObjectBuilder().add("command", "removeRTDChart").add("UID", UID).add("rtdVector", rtdVector.toLowerCase()).build();
        String resp=value.toString();
        
        WSThread t=new WSThread(session,resp,10);
		t.start();
	}
	
}
