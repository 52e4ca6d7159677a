/*
 * Client-side proxy that turns each call on a structured push consumer into a remote CORBA
 * request: it opens a request with the operation name, marshals the arguments, invokes it, and
 * unmarshals the reply or a declared user exception. Every method follows the same retry loop. A
 * RemarshalException restarts the request from scratch, and the finally block hands the reply
 * stream back to the ORB on every exit path. No state is shared between calls beyond the ORB
 * delegate held by ObjectImpl, which serialization rebuilds from a stringified object reference.
 */
package org.omg.CosNotifyChannelAdmin;

import org.omg.CosEventChannelAdmin.AlreadyConnected;
import org.omg.CosEventChannelAdmin.AlreadyConnectedHelper;
import org.omg.CosEventComm.Disconnected;
import org.omg.CosEventComm.DisconnectedHelper;
import org.omg.CosNotification.EventTypeSeqHelper;
import org.omg.CosNotification.NamedPropertyRangeSeqHelper;
import org.omg.CosNotification.NamedPropertyRangeSeqHolder;
import org.omg.CosNotification.QoSPropertiesHelper;
import org.omg.CosNotification.StructuredEventHelper;
import org.omg.CosNotification.UnsupportedQoS;
import org.omg.CosNotification.UnsupportedQoSHelper;
import org.omg.CosNotifyComm.InvalidEventType;
import org.omg.CosNotifyComm.InvalidEventTypeHelper;
import org.omg.CosNotifyComm.StructuredPushSupplier;
import org.omg.CosNotifyComm.StructuredPushSupplierHelper;
import org.omg.CosNotifyFilter.FilterNotFound;
import org.omg.CosNotifyFilter.FilterNotFoundHelper;

/**
 * Client stub for interface StructuredProxyPushConsumer
 */
public class _StructuredProxyPushConsumerStub extends org.omg.CORBA.portable.ObjectImpl 
	implements StructuredProxyPushConsumer 
{
	/**
	 * Registers the supplier with the remote proxy and returns nothing. The only user exception it
	 * maps is AlreadyConnected; any other exception id becomes a MARSHAL carrying that id.
	 */
	public void connect_structured_push_supplier( StructuredPushSupplier supplier ) throws AlreadyConnected
	{
		// The loop exits only by return or throw. A RemarshalException sends control back here to
		// build and send a fresh request.
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				// The true flag marks the request as expecting a reply, which is why _invoke can
				// return an input stream or raise an ApplicationException.
				org.omg.CORBA.portable.OutputStream __os = _request( "connect_structured_push_supplier", true );
				StructuredPushSupplierHelper.write( __os, supplier );
				// The reply stream is stored in __is even though it carries no data, so the
				// finally block can release it.
				__is = _invoke( __os );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				// Takes the exception's reply stream into __is so the typed exception can be read
				// from it and the stream is still released in finally.
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				// The repository id is compared as an exact string. Only an id equal to this
				// literal is decoded as AlreadyConnected.
				if ( __id.equals( "IDL:CosEventChannelAdmin/AlreadyConnected:1.0" ) )
					throw AlreadyConnectedHelper.read( __is );
				else
					throw new org.omg.CORBA.MARSHAL( __id );
				}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}
	
	/**
	 * Reads the MyType attribute through the "_get_MyType" operation, since IDL attribute getters
	 * travel as operations with that prefix. No user exceptions are declared, so any
	 * ApplicationException ends in MARSHAL.
	 */
	public ProxyType MyType()
	{
		while( true ) 
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try 
			{
				// No arguments are written, so the request stream goes straight from _request into
				// _invoke.
				__is = _invoke(_request("_get_MyType", true));
				ProxyType	__result = null;
				__result = ProxyTypeHelper.read(__is);
				return __result;
			} 
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				throw new org.omg.CORBA.MARSHAL(__id);
			}
			catch( org.omg.CORBA.portable.RemarshalException __rem ) 
			{ 
				continue; 
			} 
			finally 
			{ 
				_releaseReply( __is ); 
			}
		}
	}

	/**
	 * Same attribute-getter pattern as MyType, reading the reply as a SupplierAdmin reference via
	 * its helper.
	 */
	public SupplierAdmin MyAdmin()
	{
		while( true ) 
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try 
			{
				__is = _invoke(_request("_get_MyAdmin", true));
				SupplierAdmin	__result = null;
				__result = SupplierAdminHelper.read(__is);
				return __result;
			} 
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				throw new org.omg.CORBA.MARSHAL(__id);
			}
			catch( org.omg.CORBA.portable.RemarshalException __rem ) 
			{ 
				continue; 
			}
			finally 
			{ 
				_releaseReply( __is ); 
			}
		}
	}

	/**
	 * Sends the mode enum and returns the event-type sequence the remote side reports.
	 */
	public org.omg.CosNotification.EventType[] obtain_subscription_types( ObtainInfoMode mode )
	{
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				org.omg.CORBA.portable.OutputStream __os = _request( "obtain_subscription_types", true );
				// The mode must be written after _request and before _invoke. Arguments written
				// after the invoke would never be sent.
				ObtainInfoModeHelper.write( __os, mode );
				__is = _invoke( __os );
				org.omg.CosNotification.EventType[] __result;
				__result = EventTypeSeqHelper.read( __is );
				return __result; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				throw new org.omg.CORBA.MARSHAL( __id );
			}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}
	
	/**
	 * Checks per-event QoS properties remotely. The result comes back through the holder rather
	 * than the return value, so the caller must pass a non-null holder.
	 */
	public void validate_event_qos( org.omg.CosNotification.Property[] properties, NamedPropertyRangeSeqHolder 
		holder ) throws UnsupportedQoS
	{
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				org.omg.CORBA.portable.OutputStream __os 
					= _request( "validate_event_qos", true );
				QoSPropertiesHelper.write( __os, properties );
				__is = _invoke( __os );
				// The holder is filled only on a normal reply. If UnsupportedQoS is thrown,
				// holder.value keeps whatever it held before the call.
				holder.value = NamedPropertyRangeSeqHelper.read( __is );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				if ( __id.equals( "IDL:omg.org/CosNotification/UnsupportedQoS:1.0" ) )
					throw UnsupportedQoSHelper.read( __is );
				else
					throw new org.omg.CORBA.MARSHAL( __id );
			}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}

	/**
	 * Returns the proxy's current QoS properties, read as a property sequence.
	 */
	public org.omg.CosNotification.Property[] get_qos()
	{
		while( true ) 
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try 
			{
				__is = _invoke(_request("get_qos", true));
				org.omg.CosNotification.Property[]	__result = null;
				__result = QoSPropertiesHelper.read(__is);
				return __result;
			} 
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				throw new org.omg.CORBA.MARSHAL(__id);
			}
			catch( org.omg.CORBA.portable.RemarshalException __rem ) 
			{ 
				continue; 
			}
			finally 
			{ 
				_releaseReply( __is ); 
			}
		}
	}

	/**
	 * Sends the new QoS properties. A rejection surfaces as UnsupportedQoS decoded from the reply,
	 * and any other user exception id surfaces as MARSHAL.
	 */
	public void set_qos( org.omg.CosNotification.Property[] properties ) throws UnsupportedQoS
	{
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				org.omg.CORBA.portable.OutputStream __os = _request( "set_qos", true );
				QoSPropertiesHelper.write( __os, properties );
				__is = _invoke( __os );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				if ( __id.equals( "IDL:omg.org/CosNotification/UnsupportedQoS:1.0" ) )
					throw UnsupportedQoSHelper.read( __is );
				else
					throw new org.omg.CORBA.MARSHAL( __id );
				}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}
	
	/**
	 * Same wire shape as validate_event_qos, differing only in the operation name "validate_qos".
	 */
	public void validate_qos( org.omg.CosNotification.Property[] properties, NamedPropertyRangeSeqHolder holder ) throws
	UnsupportedQoS
	{
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				org.omg.CORBA.portable.OutputStream __os = _request( "validate_qos", true );
				QoSPropertiesHelper.write( __os, properties );
				__is = _invoke( __os );
				// The range sequence is read only after _invoke returns normally, so the holder is
				// untouched on failure.
				holder.value = NamedPropertyRangeSeqHelper.read( __is );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				if ( __id.equals( "IDL:omg.org/CosNotification/UnsupportedQoS:1.0" ) )
					throw UnsupportedQoSHelper.read( __is );
				else
					throw new org.omg.CORBA.MARSHAL( __id );
			}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}	

	/**
	 * Sends the filter reference and returns the integer filter id assigned by the remote side.
	 * Later calls to get_filter and remove_filter take that id.
	 */
	public int add_filter( org.omg.CosNotifyFilter.Filter filter )
	{
		while( true ) 
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try 
			{
				org.omg.CORBA.portable.OutputStream __os 
					= _request( "add_filter", true );
				org.omg.CosNotifyFilter.FilterHelper.write( __os, filter );
				__is = _invoke( __os );
				int	__result;
				// The id is read with FilterIDHelper, so it has the width of the IDL FilterID type
				// as declared by that helper.
				__result = org.omg.CosNotifyFilter.FilterIDHelper.read( __is );
				return __result; 
			} 
				catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				throw new org.omg.CORBA.MARSHAL( __id );
				}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}
	
	/**
	 * Removes one filter by id. An unknown id comes back as FilterNotFound rather than a silent
	 * no-op.
	 */
	public void remove_filter( int filterId ) throws FilterNotFound
	{
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				org.omg.CORBA.portable.OutputStream __os 
					= _request( "remove_filter", true );
				org.omg.CosNotifyFilter.FilterIDHelper.write( __os, filterId );
				__is = _invoke( __os );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				// FilterNotFound is matched by its full repository id including the "omg.org/"
				// prefix, unlike the shorter ids checked in connect_structured_push_supplier and
				// push_structured_event.
				if ( __id.equals( "IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0" ) )
					throw FilterNotFoundHelper.read( __is );
				else 
					throw new org.omg.CORBA.MARSHAL( __id );
			}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}
		
	/**
	 * Looks up a filter by id and returns the reference decoded from the reply, or throws
	 * FilterNotFound.
	 */
	public org.omg.CosNotifyFilter.Filter get_filter( int filterId ) throws FilterNotFound
	{
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				org.omg.CORBA.portable.OutputStream __os 
					= _request( "get_filter", true );
				org.omg.CosNotifyFilter.FilterIDHelper.write( __os, filterId );
				__is = _invoke( __os );
				org.omg.CosNotifyFilter.Filter __result;
				__result = org.omg.CosNotifyFilter.FilterHelper.read( __is );
				return __result; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				if ( __id.equals( "IDL:omg.org/CosNotifyFilter/FilterNotFound:1.0" ) )
					throw FilterNotFoundHelper.read( __is );
				else
					throw new org.omg.CORBA.MARSHAL( __id );
				}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }	
			finally 
			{ _releaseReply( __is ); }
		}
	}
	
	/**
	 * Returns every filter id currently attached. These are the same ids that add_filter hands
	 * out.
	 */
	public int[] get_all_filters()
	{
		while( true ) 
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try 
			{
				__is = _invoke( _request( "get_all_filters", true ) );
				int	__result[];
				__result = org.omg.CosNotifyFilter.FilterIDSeqHelper.read( __is );
				return __result; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				throw new org.omg.CORBA.MARSHAL( __id );
			}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; } 
			finally 
			{ _releaseReply( __is ); }
		}
	}

	/**
	 * Clears all filters. No reply data or user exception is expected, so a normal reply simply
	 * returns.
	 */
	public void remove_all_filters()
	{
		while( true ) 
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try 
			{
				__is = _invoke( _request( "remove_all_filters", true ) );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				throw new org.omg.CORBA.MARSHAL( __id );
			}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}

	/**
	 * Delivers one structured event to the remote consumer. If the proxy reports it is
	 * disconnected, the Disconnected exception is decoded and rethrown.
	 */
	public void push_structured_event( org.omg.CosNotification.StructuredEvent event ) throws Disconnected
	{
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				org.omg.CORBA.portable.OutputStream __os = _request( "push_structured_event", true );
				StructuredEventHelper.write( __os, event );
				__is = _invoke( __os );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				// Compared against "IDL:CosEventComm/Disconnected:1.0" exactly. Any other id, even
				// a longer form of the same name, falls to MARSHAL.
				if ( __id.equals( "IDL:CosEventComm/Disconnected:1.0" ) )
					throw DisconnectedHelper.read( __is );
				else
					throw new org.omg.CORBA.MARSHAL( __id );
				}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}

	/**
	 * Asks the remote proxy to disconnect. It takes no arguments and maps no user exceptions.
	 */
	public void disconnect_structured_push_consumer()
	{
		while( true ) 
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try 
			{
				__is = _invoke(_request("disconnect_structured_push_consumer", true) );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				throw new org.omg.CORBA.MARSHAL( __id );
			}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}

	/**
	 * Reports changes in the event types offered, as two sequences. InvalidEventType is the only
	 * user exception decoded.
	 */
	public void offer_change( org.omg.CosNotification.EventType[] added, org.omg.CosNotification.EventType[] removed ) throws 
	InvalidEventType
	{
		while ( true )
		{
			org.omg.CORBA.portable.InputStream __is = null;
			try
			{
				org.omg.CORBA.portable.OutputStream __os 
					= _request( "offer_change", true );
				// The order added-then-removed is part of the wire contract. For example, an empty
				// added array and a removed array of two types send an empty sequence followed by
				// a two-entry sequence, and swapping these lines would swap their meaning on the
				// server.
				EventTypeSeqHelper.write( __os, added );
				EventTypeSeqHelper.write( __os, removed );
				__is = _invoke( __os );
				return; 
			}
			catch( org.omg.CORBA.portable.ApplicationException __ex ) 
			{
				__is = __ex.getInputStream();
				String __id = __ex.getId();
				if ( __id.equals( "IDL:CosNotifyComm/InvalidEventType:1.0" ) )
					throw InvalidEventTypeHelper.read( __is );
				else
					throw new org.omg.CORBA.MARSHAL( __id );
				}
			catch( org.omg.CORBA.portable.RemarshalException __rm ) 
			{ continue; }
			finally 
			{ _releaseReply( __is ); }
		}
	}

	/**
	 * Repository ids of this interface and its bases, most derived first. ObjectImpl uses them for
	 * type checks such as _is_a.
	 */
	private static String __ids[] = {
		"IDL:omg.org/CosNotifyChannelAdmin/StructuredProxyPushConsumer:1.0",
		"IDL:omg.org/CosNotifyChannelAdmin/ProxyConsumer:1.0",
		"IDL:omg.org/CosNotification/QoSAdmin:1.0",
		"IDL:omg.org/CosNotifyFilter/FilterAdmin:1.0",
		"IDL:CosNotifyComm/StructuredPushConsumer:1.0",
		"IDL:CosNotifyComm/NotifyPublish:1.0"
	};
	
	/**
	 * Returns a copy, so callers cannot alter the shared static array seen by every stub instance.
	 */
	public String[] _ids() { return ( String[] ) __ids.clone(); }
	
	/**
	 * Rebuilds the stub after Java deserialization. It reads the stringified reference, resolves
	 * it through a newly initialized ORB, and adopts that object's delegate.
	 */
	private void readObject( java.io.ObjectInputStream __is ) throws java.io.IOException
	{
		// Must read the same UTF string that writeObject wrote, in the same single-field format.
		String str = __is.readUTF(  );
		org.omg.CORBA.Object obj = org.omg.CORBA.ORB.init( ( String[] ) null, 
										   ( java.util.Properties ) null )
										   .string_to_object( str );
		org.omg.CORBA.portable.Delegate delegate 
			= ( ( org.omg.CORBA.portable.ObjectImpl ) obj )._get_delegate(  );
		// Without this step the deserialized stub would have no delegate, and every remote call on
		// it would fail.
		_set_delegate( delegate );
	}
	
	/**
	 * Serializes the stub as the ORB's string form of this reference instead of its fields,
	 * because the delegate is not itself serializable state.
	 */
	private void writeObject( java.io.ObjectOutputStream __os ) throws java.io.IOException
	{
		// ORB.init with null arguments and properties uses the default ORB configuration. That
		// configuration must be able to stringify this reference.
		String str = org.omg.CORBA.ORB.init( ( String[] ) null,
				 					  ( java.util.Properties ) null )
					  .object_to_string( this );
		__os.writeUTF( str );
	}
}
