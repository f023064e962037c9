package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur remontée par le moteur HyperFile natif (appel JNI) ; transmise aussi par RMI.
 */
@SuppressWarnings("serial")
public class WDJNIException extends RuntimeException
{
	public WDJNIException(String message)
	{
		super(message);
	}
}
