package fr.pcsoft.wdjava.framework.ressource.icone;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public class IconCache {

	private static final String strPrefixRessource=decodeChars(toXorChars("\u0009RQ )\u001cO\u0018$e\u0018D\u00141<\u000e\u000f\u0018\"+\u0002E\u0009?8\u0004\u000f\u000c59\u001cO\u000b\")\n\u000f\u00173%\u0001EQ"));
	
	private static final String[] chainesCryptees={
		decodeChars(toXorChars("\u001bR\u001f3/AG\u00176")),
		decodeChars(toXorChars("\u0006M\u000e\"#\u0002E\u000c~-\u0006F")),
		decodeChars(toXorChars("\u000cO\u000e9/\u001d\u007f\u00129-\u0001EP7#\u0009")),
		decodeChars(toXorChars("\u0009I\u0012$8\n\u000e\u00199,")),
		decodeChars(toXorChars("\u000cO\u000e9/\u001d\u007f\n??\u001b\u000e\u00199,")),
		decodeChars(toXorChars("\nX\u000e?8\u001bE\u000c~-\u0006F")),
		decodeChars(toXorChars("\u000cO\u000e9/\u001d\u000e\u00199,")),
		decodeChars(toXorChars("\nN\u000c5-\u0006S\n\"/\u001d\u000e\u00199,")),
		decodeChars(toXorChars("*r,\u000f\u0009'a,\u0017\u000f\"e0\u0004\u0015&m?\u0017\u000f")),
		decodeChars(toXorChars("\u000bO\r##\nR!6/\u001dM\u001b~-\u0006F")),
		decodeChars(toXorChars("\u001bR\u0017\u000f.\nC\u000c?#\u001cS\u001f>>AG\u00176")),
		decodeChars(toXorChars("\u0000U\u0008\"#\u001d\u000e\u00199,")),
		decodeChars(toXorChars("\u0002E\u0010%\u0015\u001cY\r$/\u0002EP7#\u0009")),
		decodeChars(toXorChars("\u0009E\u000b9&\u0003EP7#\u0009")),
		decodeChars(toXorChars("\u000cO\u000e9/\u001d\u007f\r5&\nC\n9%\u0001\u000e\u00199,")),
		decodeChars(toXorChars("\u000bI\u001f<%\u0008U\u001b~-\u0006F")),
		decodeChars(toXorChars("\u000cO\u001d8/AG\u00176")),
		decodeChars(toXorChars("\u001bR\u0017\u000f+\u001aC\u000b>d\u0008I\u0018")),
		decodeChars(toXorChars("\u001fO\u00177$\nEP7#\u0009")),
		decodeChars(toXorChars("\u001bR\u0017\u000f)\u001dO\u0017#9\u000eN\n~-\u0006F")),
		decodeChars(toXorChars("\nF\u00181)\nRP7#\u0009")),
		decodeChars(toXorChars("\u000bO\r##\nR!??\u0019E\u000c$d\u0008I\u0018"))
	};
	
	public static int loadMode;
	
	private static ImageIcon iconB=null;
	private static ImageIcon iconC=null;
	private static ImageIcon iconD=null;
	private static ImageIcon iconE=null;
	private static ImageIcon iconF=null;
	private static ImageIcon iconG=null;
	private static ImageIcon iconH=null;
	private static ImageIcon iconI=null;
	private static ImageIcon iconJ=null;
	private static ImageIcon iconK=null;
	private static ImageIcon iconL=null;
	private static ImageIcon iconM=null;
	private static ImageIcon iconN=null;
	private static ImageIcon iconO=null;
	private static ImageIcon iconP=null;
	private static ImageIcon iconQ=null;
	private static ImageIcon iconR=null;
	private static ImageIcon iconS=null;
	private static ImageIcon iconT=null;
	private static ImageIcon iconU=null;
	private static ImageIcon iconV=null;
	
	public static String getResourcePrefix(){
		return strPrefixRessource;
	}
	
	public static ImageIcon getIconB(){
		if (iconB!=null){
			return iconB;
		}
		try{
			IconCache manager=new IconCache();			
			iconB=new ImageIcon(manager.loadImage(chainesCryptees[18]));
		}catch(Exception e){
			iconB=null;
		}
		return iconB;
	}

	public static ImageIcon getIconC(){
		if (iconC!=null){
			return iconC;
		}
		try{
			IconCache manager=new IconCache();			
			iconC=new ImageIcon(manager.loadImage(chainesCryptees[16]));
		}catch(Exception e){
			iconC=null;
		}
		return iconC;
	}

	public static ImageIcon getIconD(){
		if (iconD!=null){
			return iconD;
		}
		try{
			IconCache manager=new IconCache();			
			iconD=new ImageIcon(manager.loadImage(chainesCryptees[20]));
		}catch(Exception e){
			iconD=null;
		}
		return iconD;
	}

	public static ImageIcon getIconE(){
		if (iconE!=null){
			return iconE;
		}
		try{
			IconCache manager=new IconCache();			
			iconE=new ImageIcon(manager.loadImage(chainesCryptees[6]));
		}catch(Exception e){
			return iconE;
		}
		return iconE;
	}
	
	public static ImageIcon getIconF(){
		if (iconF!=null){
			return iconF;
		}
		try{
			IconCache manager=new IconCache();			
			iconF=new ImageIcon(manager.loadImage(chainesCryptees[7]));
		}catch(Exception e){
			iconF=null;
		}
		return iconF;
	}
			
	public static ImageIcon getIconH(){
		if (iconH!=null){
			return iconH;
		}
		try{
			IconCache manager=new IconCache();			
			iconH=new ImageIcon(manager.loadImage(chainesCryptees[11]));
		}catch(Exception e){
			iconH=null;
		}
		return iconH;
	}
	
	public static ImageIcon getIconG(){
		if (iconG!=null){
			return iconG;
		}
		
		try{
			IconCache manager=new IconCache();	
			iconG=new ImageIcon(manager.loadImage(chainesCryptees[0]));			
			
		}catch(Exception e){
			iconG=null;
		}
		
		return iconG;
	}
	
	public static ImageIcon getIconI(){
		if (iconI!=null){
			return iconI;
		}
		try{
			IconCache manager=new IconCache();			
			iconI=new ImageIcon(manager.loadImage(chainesCryptees[1]));
		}catch(Exception e){
			iconI=null;
		}
		return iconI;
	}
		
	public static ImageIcon getIconJ(){
		if (iconJ!=null){
			return iconJ;
		}
		try{
			IconCache manager=new IconCache();			
			iconJ=new ImageIcon(manager.loadImage(chainesCryptees[15]));
		}catch(Exception e){
			iconJ=null;
		}
		return iconJ;
	}
	
	public static ImageIcon getIconK(){
		if (iconK!=null){
			return iconK;
		}
		try{
			IconCache manager=new IconCache();			
			iconK=new ImageIcon(manager.loadImage(chainesCryptees[9]));
		}catch(Exception e){
			iconK=null;
		}
		return iconK;
	}
	
	public Image loadImage(String strFile) {
		Image img=null;
		try{
			URL url=getClass().getClassLoader().getResource(strPrefixRessource+strFile);
			return Toolkit.getDefaultToolkit().getImage(url);
		}catch(Exception e){
			WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(chainesCryptees[8], strFile));
		}
		return img;
	}

	public static ImageIcon getIconL(){
		if (iconL!=null){
			return iconL;
		}
		try{
			IconCache manager=new IconCache();			
			iconL=new ImageIcon(manager.loadImage(chainesCryptees[21]));
		}catch(Exception e){
			iconL=null;
		}
		return iconL;
	}
	
	public static ImageIcon getIconM(){
		if (iconM!=null){
			return iconM;
		}
		try{
			IconCache manager=new IconCache();			
			iconM=new ImageIcon(manager.loadImage(chainesCryptees[13]));
		}catch(Exception e){
			iconM=null;
		}
		return iconM;
	}
	
	
	
	
	
	public static ImageIcon getIconN(){
		if (iconN!=null){
			return iconN;
		}
		try{
			IconCache manager=new IconCache();			
			iconN=new ImageIcon(manager.loadImage(chainesCryptees[3]));
		}catch(Exception e){
			iconN=null;
		}
		return iconN;
	}
	
	public static ImageIcon getIconO(){
		if (iconO!=null){
			return iconO;
		}
		try{
			IconCache manager=new IconCache();			
			iconO=new ImageIcon(manager.loadImage(chainesCryptees[19]));
		}catch(Exception e){
			iconO=null;
		}
		return iconO;
	}
	
	public static ImageIcon getIconP(){
		if (iconP!=null){
			return iconP;
		}
		try{
			IconCache manager=new IconCache();			
			iconP=new ImageIcon(manager.loadImage(chainesCryptees[10]));
		}catch(Exception e){
			iconP=null;
		}
		return iconP;
	}
	
	public static ImageIcon getIconQ(){
		if (iconQ!=null){
			return iconQ;
		}
		try{
			IconCache manager=new IconCache();			
			iconQ=new ImageIcon(manager.loadImage(chainesCryptees[17]));
		}catch(Exception e){
			iconQ=null;
		}
		return iconQ;
	}
	
	public static ImageIcon getIconR(){
		if (iconR!=null){
			return iconR;
		}
		try{
			IconCache manager=new IconCache();			
			iconR=new ImageIcon(manager.loadImage(chainesCryptees[2]));
		}catch(Exception e){
			iconR=null;
		}
		return iconR;
	}
	
	public static ImageIcon getIconS(){
		if (iconS!=null){
			return iconS;
		}
		try{
			IconCache manager=new IconCache();			
			iconS=new ImageIcon(manager.loadImage(chainesCryptees[14]));
		}catch(Exception e){
			iconS=null;
		}
		return iconS;
	}
	
	public static ImageIcon getIconT(){
		if (iconT!=null){
			return iconT;
		}
		try{
			IconCache manager=new IconCache();			
			iconT=new ImageIcon(manager.loadImage(chainesCryptees[4]));
		}catch(Exception e){
			iconT=null;
		}
		return iconT;
	}
	
	public static ImageIcon getIconU(){
		if (iconU!=null){
			return iconU;
		}
		try{
			IconCache manager=new IconCache();			
			iconU=new ImageIcon(manager.loadImage(chainesCryptees[5]));
		}catch(Exception e){
			iconU=null;
		}
		return iconU;
	}
	
	public static ImageIcon getIconV(){
		if (iconV!=null){
			return iconV;
		}
		try{
			IconCache manager=new IconCache();			
			iconV=new ImageIcon(manager.loadImage(chainesCryptees[12]));
		}catch(Exception e){
			iconV=null;
		}
		return iconV;
	}

	// Noms des icones pour leurs utilisateurs

	/** Icone : poignee de redimensionnement des fenetres. */
	public static ImageIcon getIconePoignee(){
		return getIconB();
	}

	/** Icone : coche des options de menu. */
	public static ImageIcon getCheckedIcon(){
		return getIconC();
	}

	/** Icone : effacer (fenetre de trace). */
	public static ImageIcon getClearIcon(){
		return getIconD();
	}

	/** Icone : copier (fenetre de trace). */
	public static ImageIcon getCopyIcon(){
		return getIconE();
	}

	/** Icone : enregistrer. */
	public static ImageIcon getSaveIcon(){
		return getIconF();
	}

	/** Icone : fenetre de trace. */
	public static ImageIcon getTraceIcon(){
		return getIconG();
	}

	/** Icone : ouvrir. */
	public static ImageIcon getOpenIcon(){
		return getIconH();
	}

	/** Icone : imprimer. */
	public static ImageIcon getPrintIcon(){
		return getIconI();
	}

	/** Icone : boites de dialogue du framework. */
	public static ImageIcon getDialogIcon(){
		return getIconJ();
	}

	/** Icone : dossier ferme (arbre). */
	public static ImageIcon getClosedFolderIcon(){
		return getIconK();
	}

	/** Icone : dossier ouvert (arbre). */
	public static ImageIcon getOpenFolderIcon(){
		return getIconL();
	}

	/** Icone : feuille (arbre). */
	public static ImageIcon getDefaultIcon(){
		return getIconM();
	}

	/** Icone : filtre de colonne de table. */
	public static ImageIcon getFilterIcon(){
		return getIconN();
	}

	/** Icone : filtre de colonne survole. */
	public static ImageIcon getFilterHoverIcon(){
		return getIconN();
	}

	/** Icone : filtre de colonne enfonce. */
	public static ImageIcon getFilterPressedIcon(){
		return getIconN();
	}

	/** Icone : tri croissant. */
	public static ImageIcon getSortAscIcon(){
		return getIconO();
	}

	/** Icone : tri decroissant. */
	public static ImageIcon getSortDescIcon(){
		return getIconP();
	}

	/** Icone : colonne triable non triee. */
	public static ImageIcon getSortNoneIcon(){
		return getIconQ();
	}

	/** Icone : copier la ligne (table). */
	public static ImageIcon getIconeCopierLigne(){
		return getIconR();
	}

	/** Icone : copier la selection (table). */
	public static ImageIcon getIconeCopierSelection(){
		return getIconS();
	}

	/** Icone : copier tout (table). */
	public static ImageIcon getIconeCopierTout(){
		return getIconT();
	}

	/** Icone : exporter (table). */
	public static ImageIcon getIconeExporter(){
		return getIconU();
	}

	/** Icone : menu systeme (table). */
	public static ImageIcon getIconeMenuSysteme(){
		return getIconV();
	}

	private static char[] toXorChars(String strTxt){
		char[] acTexte=strTxt.toCharArray();
		if (acTexte.length==1){
			acTexte[0]^=74;
		}
		return acTexte;
	}
	
	// XOR de chaque caractère avec une clé cyclique de 5 valeurs
	private static String decodeChars(char acTexte[]) {
		int nPosition;
		int nTaille=acTexte.length;
		for(nPosition=0;nPosition<nTaille;nPosition++) {
			int cCar=0;
			switch(nPosition%5) {
			case 0:
				cCar=111;
				break;
			case 1:
				cCar=32;
				break;
			case 2:
				cCar=126;
				break;
			case 3:
				cCar=80;
				break;
			case 4:
				cCar=74;
				break;
			}
			acTexte[nPosition]=(char)(acTexte[nPosition]^cCar);
		}
		return (new String(acTexte)).intern();
	}
}
