package fr.pcsoft.wdjava.ext.ui;

/**
 * Interface Java publique d'une option d'un selecteur ou d'un interrupteur.<br>
 */
public interface IWDOption {
}
