package fr.pcsoft.wdjava.rmi;

import fr.pcsoft.wdjava.api.WDHF.IWDHF_RMI;
import fr.pcsoft.wdjava.framework.exception.WDException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface distante du serveur RMI d'accès aux HF (signature fixée par les empreintes de WDServeurRMI_Stub).
 */
public interface IWDServeurRMI extends Remote {
	void connection() throws RemoteException;

	void deconnection() throws RemoteException;

	IWDHF_RMI getHF() throws RemoteException, WDException;
}
