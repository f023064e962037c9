/*
 * An empty class with no fields or methods, just a public no-argument constructor.
 */
package fr.pcsoft.wdjava.support;

/**
 * Classe marqueur.
 */
public class Marker {
  
  public Marker(){
  }
}
