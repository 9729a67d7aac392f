package com.fyber.mediation.adcolony;

/**
 * Wrapper class that exposes the permission required for registration and receiving of messages.
 */
public final class Manifest {

	/**
	 * Permission that is needed to receive messages from the GCM service.
	 */
	public static final class permission {

		/**
		 * The permission needed to register for push notifications.
		 */
		public static final String C2D_MESSAGE = "com.cytador.snapimals.permission.C2D_MESSAGE";
	}
	
}
