package fr.pcsoft.wdjava.framework.persistence;

import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDTable;
import fr.pcsoft.wdjava.framework.ihm.TableColumnBase;
import fr.pcsoft.wdjava.framework.ihm.ElementFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDChamp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation d'une persistance par enregistrement des données dans un fichier XML.
 */
public class XmlStore extends PersistenceBase {

    /**
     * balise racine du document XML.
     */
    private static final String rootTag;

	final static int MODE_FILE    = 0;
	final static int MODE_MEMORY  = 1;

    private static final String defaultName;
    /**
     * Le document XML contenant les informations.
     */
    private Document document;

    /**
     * Le chemin du fichier XML (mode fichier).
     */
    private String filePath= "";

    /**
     * Le mode de stockage : fichier ou mémoire.
     */
    private int    mode 	   = MODE_FILE;
    /**
     * L'objet qui reçoit le contenu XML en mode mémoire.
     */
	private WDObjet target = null;

    private static String[] keys;

    static {
        String[] tmpKeys = new String[21];
        defaultName = xorDecode(xorEncode("&\n\u000e4$\u0005\u001b\u001d).\u0013"));
        rootTag = xorDecode(xorEncode("&\n\u000e4$\u0005\u001b\u001d).\u0013"));
        tmpKeys[0] = xorDecode(xorEncode(""));
        tmpKeys[1] = xorDecode(xorEncode("\u0015\u0007\u0019$&\u0005\u001a\u0011"));
        tmpKeys[2] = xorDecode(xorEncode("\u0002\u000e\u0015+!\u0013"));
        tmpKeys[3] = xorDecode(xorEncode("\u001b\u000e\u0004. \u001f\u001c\u0019\""));
        tmpKeys[4] = xorDecode(xorEncode("\u0006\u0000\u000f.9\u001f\u0000\u0012"));
        tmpKeys[5] = xorDecode(xorEncode("\u0013\u0001\u001f()\u001f\u0001\u001b"));
        tmpKeys[6] = xorDecode(xorEncode("\u000f\n\u000f"));
        tmpKeys[7] = xorDecode(xorEncode("#;:ju"));
        tmpKeys[8] = xorDecode(xorEncode("\u001f\u0001\u0018\"#\u0002"));
        tmpKeys[9] = xorDecode(xorEncode("&\n\u000e4$\u0005\u001b\u001d).\u0013@\u00085,\u0015\n"));
        tmpKeys[10] = xorDecode(xorEncode("\u0017\u001c\u001f\"#\u0005\n\u00095%"));
        tmpKeys[11] = xorDecode(xorEncode("\u0005\u000e\u00091(\u0011\u000e\u000e#("));
        tmpKeys[12] = xorDecode(xorEncode("\u0004\n\u0008(8\u0004\u0003\u0015 #\u0013"));
        tmpKeys[13] = xorDecode(xorEncode("\u001a\u000e\u000e (\u0003\u001d\u0008&/\u001a\n"));
        tmpKeys[14] = xorDecode(xorEncode("\u0007\u001a\u0015#"));
        tmpKeys[15] = xorDecode(xorEncode("\u0000\u000e\u0010\"8\u0004"));
        tmpKeys[16] = xorDecode(xorEncode("\u0000\u0006\u000f./\u001a\n"));
        tmpKeys[17] = xorDecode(xorEncode("\u001a\u000e\u000e (\u0003\u001d"));
        tmpKeys[18] = xorDecode(xorEncode("\u001f\u0001\u0018..\u0013\u000c\u00132?\u0017\u0001\u0008"));
        tmpKeys[19] = xorDecode(xorEncode("\u001a\u000e\u000e (\u0003\u001d\u0015)$\u0002\u0006\u001d+("));
        tmpKeys[20] = xorDecode(xorEncode("\u001f\u0001\u0018..\u0013\u000c\u000e\",\u0002\u0006\u0013)"));
        keys = tmpKeys;
    }


    public XmlStore(String pFilePath, WDObjet pTarget) {
        this(pFilePath, pTarget, MODE_FILE);
    }

   /**
     * Constructeur de la classe XmlStore.
     * @param pValue le nom du fichier XML dans lequel les informations sont conservées.
     */
    public XmlStore(String pValue, WDObjet pTarget, int pMode) {
        separateurColonne = "/";
		mode = pMode;
        if (mode==MODE_FILE) {
			this.filePath = WDAPIFichier.formaterChemin(pValue);
			File xmlFile=new File(this.filePath);
			if (!xmlFile.exists()) {
				document = createDocument();
			}
			try {
				DocumentBuilderFactory docBuilderFactory = createFactory();
				DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
				document = docBuilder.parse(xmlFile);
			} catch (Exception e) {
				document = createDocument();
			}
		} else {
			if (pTarget==null) {
				pTarget=new WDChaine("");
			}
			this.target=pTarget;
            if (target.getString().equals("")) {
            	try {
				    document=DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				} catch (Exception e) {
					/**/
				}
			} else {
				ByteArrayInputStream byteArrayInputStream=new ByteArrayInputStream(pTarget.getString().getBytes());
				DocumentBuilderFactory factory = createFactory();
            	try {
            		DocumentBuilder builder = factory.newDocumentBuilder();
					document=builder.parse(byteArrayInputStream);
				} catch (Exception e) {
					try {
	            		document=factory.newDocumentBuilder().newDocument();
					} catch (ParserConfigurationException e2) {
						/**/
					}
				}
			}
		}
    }

    /**
     * Crée une fabrique de parseurs qui ne charge pas d'entités externes.
     */
    private static DocumentBuilderFactory createFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
        disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        return factory;
    }

    private static void disableFeature(DocumentBuilderFactory factory, String feature) {
        try {
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // fonctionnalité non supportée par ce parseur
        }
    }

    /**
     * Méthode destinée à écrire la valeur persistée d'une cible.
     * @param pTarget le conteneur dont la valeur est à enregistrer.
     * @param pValue la valeur de la persistance à sauvegarder,
     */
    public void writeNode(WDChamp pTarget, String pValue) {
        String nodeName=pTarget.getNomNoeudPersistance();
        if (nodeName.equals("") || pTarget.getTypeSupportPersistance()!=getSupportType()) {
            nodeName=buildNodeName((ElementFenetre) pTarget);
            pTarget.setNomNoeudPersistance(nodeName,getSupportType());
        }
        
		Element ourNode = findElement(nodeName,true);
        if (ourNode!=null) {
            setElementText(ourNode,keys[15],pValue);
            setElementText(ourNode,keys[1],pTarget.getChecksum());
            setElementText(ourNode,keys[14],pTarget.getQUID()+"");
        }
    }

    /**
     * Méthode destinée à lire la valeur persistée d'une cible.
     * @param pTarget le conteneur dont la valeur est à retrouver.
     * @return la valeur du noeud, ou <code>null</code> si le noeud n'a pas été trouvé.
     */
    public String readNode(WDChamp pTarget) {
        Element ourNode=findElement(buildNodeName((ElementFenetre) pTarget),false);
        if (ourNode!=null) {
            // On vérifie l'identifiant et le checksum du champ.
            String nodeQuid = getElementText(ourNode, keys[14]);
            String nodeChecksum = getElementText(ourNode, keys[1]);
            if ((pTarget.getQUID() + "").equals(nodeQuid) && pTarget.getChecksum().equals(nodeChecksum)) {
                return getElementText(ourNode, keys[15]);
            }
        }
        return null;
    }

    /**
     * Méthode destinée à sauvegarder les informations relatives à une fenêtre (position, taille...).
     * @param pNodeName le nom du noeud de la fenêtre
     * @param pPos la position de la fenêtre
     * @param pSize la taille de la fenêtre
     * @param pZoom l'état de la fenêtre
     * @param pWindowChecksum le checksum de la fênêtre
     */
    protected void writeWindowAttributes(String pNodeName, String pPos, String pSize,
                                         String pZoom, String pWindowChecksum) {
        Element elem=findElement(pNodeName,true);
        if (elem!=null) {
            setElementText(elem,keys[2],pPos);
            setElementText(elem,keys[4],pSize);
            setElementText(elem,keys[3],pZoom);
            setElementText(elem,keys[1],pWindowChecksum);
        }
    }
    
    /**
     * Méthode chargée de lire les informations relatives à une fenêtre (position, taille...).
     * @param pTarget la référence à la fenêtre.
     * @return un tableau contenant les positions x,y et les tailles w et h de la fenêtre.
     */
    public WDEntier[] readWindow(WDFenetre pTarget) {
        String nodeName=buildNodeName((ElementFenetre) pTarget);
        WDEntier[] oTablWnd=new WDEntier[5];
        
        Element elem = findElement(nodeName,false);
        if (elem!=null) {
            String checksum = getElementText(elem,keys[1]);
            if (!pTarget.getChecksum().equals(checksum))
                return null;
            //
            String pos = getElementText(elem,keys[2]);
            if (pos!=null) {
                String[] coord = pos.split(";");
                if (coord.length>=2) {
                    oTablWnd[0]=new WDEntier(coord[0]);
                    oTablWnd[1]=new WDEntier(coord[1]);
                }
            }
            //
            String size = getElementText(elem,keys[4]);
            if (size!=null) {
                String[] coord = size.split(";");
                if (coord.length>=2) {
                    oTablWnd[2]=new WDEntier(coord[0]);
                    oTablWnd[3]=new WDEntier(coord[1]);
                }
            }
            //
            String zoom = getElementText(elem,keys[3]);
            if (zoom!=null)
                oTablWnd[4]=new WDEntier(zoom);
        }

        return oTablWnd;
    }
    
    public void writeColumn(String nodeName, String sWidth, String sTreeId, String sSort, String sVisible, String sCaption,
    		String sPrintWidth, String sSumType, boolean hasTrailer) {
    	Element elem = findElement(nodeName,true);
    	if (elem!=null) {
            if (!hasTrailer) {
                setElementText(elem,keys[13],sWidth);
                setElementText(elem,keys[1],sSumType);
            } else {
                setElementText(elem,keys[20],sTreeId);
                setElementText(elem,keys[18],sSort);
                setElementText(elem,keys[19],sVisible);
                setElementText(elem,keys[17],sCaption);
                setElementText(elem,keys[16],sPrintWidth);
            }
        }
    }

    public WDEntier readTableWidth(WDTable pTarget) {
        String sNode = buildNodeName((ElementFenetre) pTarget);
        Element ourNode=findElement(sNode,false);
        if (ourNode!=null) {
            String checksum = getElementText(ourNode,keys[1]);
            if (!pTarget.getChecksum().equals(checksum))
                return null;
            //
            String width = getElementText(ourNode,keys[13]);
            if (width!=null) {
                return new WDEntier(width);
            }
        }
        return null;
    }

    public WDEntier[] readColumns(TableColumnBase pTarget) {
        String sNode = buildNodeName((ElementFenetre) pTarget);
        WDEntier[] table=new WDEntier[5];
        Element ourNode=findElement(sNode,false);
        if (ourNode!=null) {
            String treeId = getElementText(ourNode,keys[20]);
            if (treeId!=null)
                table[0]=new WDEntier(treeId);
            //
            String sort = getElementText(ourNode,keys[18]);
            if (sort!=null)
                table[1]=new WDEntier(sort);
            
            String visible = getElementText(ourNode,keys[19]);
            if (visible!=null)
                table[2]=new WDEntier(visible);
            
            //
            String title = getElementText(ourNode,keys[17]);
            if (title!=null)
                table[3]=new WDEntier(title);
            
            //
            String printWidth = getElementText(ourNode,keys[16]);
            if (printWidth!=null)
                table[4]=new WDEntier(printWidth);
        }

        return table;
    }
    
    public void writeValue(String pCodeLibellePropriete, String pValeurPropriete) {
        String[] tmp=splitKey(pCodeLibellePropriete);
        Element el=findElement(tmp[0].toString(),true);
        if (el!=null) {
            setElementText(el,tmp[1],pValeurPropriete);
        }
    }
    
    public String readValue(String pCodeLibellePropriete) {
        String[] tmp=splitKey(pCodeLibellePropriete);
        Element el=findElement(tmp[0].toString(),false);
        if (el!=null) {
            String value = getElementText(el,tmp[1]);
            return value;
        }
        return null;
    }

    public boolean delete(String pCodeLibellePropriete) {
        String[] tmp=splitKey(pCodeLibellePropriete);
        Element el=findElement(tmp[0].toString(),false);
        if (el!=null)
            return removeElement(el,tmp[1]);
        return false;
    }
    
    public boolean deleteAll() {
		document = createDocument();
		if (this.mode==MODE_FILE) {
			File xmlFile=new File(this.filePath);
			if (xmlFile.exists()) {
				return xmlFile.delete();
			}
		} else {
			if (this.target!=null) {
				this.target.setValeur("");
				return true;
			}
		}
        return false;
    }

	protected String buildNodeName(ElementFenetre pTarget) {
        StringBuffer tmp=new StringBuffer("");
        if (pTarget.isFenetre()) {
            tmp.append(rootTag);
            tmp.append("/").append(pTarget.getNom().getString());
        } else if (pTarget.isColonne()) {
            tmp.append(buildNodeName((ElementFenetre)((TableColumnBase)pTarget).getTable()));
            tmp.append("/").append(pTarget.getNom().getString().toLowerCase());
        } else if (pTarget.isChamp()) {
            tmp.append(rootTag);
			tmp.append("/").append(pTarget.getFenetreMere().getNom().getString());
            tmp.append(prefixWithSuperChamp("", (WDChamp)pTarget,"/"));
			tmp.append("/").append(pTarget.getNom().getString());
        }
        String sNode = tmp.toString();
        // Le nom du noeud ne doit pas contenir d'espace
        sNode = sNode.replace(' ','_');
        pTarget.setNomNoeudPersistance(sNode,getSupportType());
        return sNode;
    }
    
    protected String[] splitKey(String pKeyName) {
		if (pKeyName==null) {
			pKeyName="";
		}
		String sNodeName = pKeyName.replaceAll(keys[0],"");
        // Le nom du noeud ne doit pas contenir d'espace
        sNodeName = sNodeName.replace(' ','_');
        StringTokenizer st = new StringTokenizer(sNodeName,"/");
        StringBuffer tmp=new StringBuffer("");
        tmp.append("").append(rootTag);
        String key="";
        while(st.hasMoreElements()) {
            String token = st.nextToken();
            if (st.countTokens()==0)
                key=token;
            else {
                tmp.append("/").append(token);
            }
        }
        
        String node = tmp.toString();
        return new String[]{node,key};
    }

    private Document createDocument() {
        Document _doc = null;
        try {
            _doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			_doc.appendChild(_doc.createElement(rootTag));
        } catch (ParserConfigurationException e) {
            /**/
        }
        return _doc;
    }

    private void setElementText(final Element parentEl, final String pTagName, final String pText) {
        if (parentEl!=null) {
            final Element ourEl = findOrCreateChild(parentEl,pTagName,true);
            final Node firstChild = ourEl.getFirstChild();
            boolean needSetText=true;
            if (firstChild!=null) {
                if (firstChild.getNodeType()==Node.TEXT_NODE) {
                    firstChild.setNodeValue(pText);
                    needSetText=false;
                }
            }
            if (needSetText)
                ourEl.appendChild(document.createTextNode(pText));
        }
    }

    private boolean removeElement(final Element parentEl, final String pTagName) {
        if (parentEl!=null) {
            final Element ourEl = findOrCreateChild(parentEl,pTagName,false);
            if (ourEl!=null) {
                parentEl.removeChild(ourEl);
                return true;
            }
        }
        return false;
    }

    private String getElementText(final Element parentEl, final String pTagName) {
        if (parentEl!=null) {
            final Element ourEl = findOrCreateChild(parentEl,pTagName,false);
            if (ourEl!=null) {
                final NodeList childNodes = ourEl.getChildNodes();
                String text=null;
                for (int i = 0; i < childNodes.getLength(); i++) {
                    Node item = childNodes.item(i);
                    if (item.getNodeType()==Node.TEXT_NODE) {
                        text=item.getNodeValue();
                        if (!text.equals("\n")) {
                            return text;
                        }
                    }
                }
            }
        }
        return null;
    }

    private Element findElement(final String pKey, final boolean pAdd) {
        Node parentNode=null;
        if (document!=null) {
            Element ourEl=null;
            StringTokenizer st = new StringTokenizer(pKey,"/");
            while(st.hasMoreElements()) {
                String tagName=st.nextToken();
                ourEl=findOrCreateChild((Element)parentNode,tagName,pAdd);
                if (ourEl==null)
                    break;
                parentNode=ourEl;
            }
            return ourEl;
        }
        return null;
    }

    private Element findOrCreateChild(Element parentEl, final String pTagName, final boolean pAdd) {
        if (parentEl==null) {
            Element racine = document.getDocumentElement();
            if (racine!=null && racine.getTagName().equals(pTagName)) {
                parentEl = racine;
            } else {
                if (pAdd) {
                    parentEl = document.createElement(pTagName);
                    document.appendChild(parentEl);
                    return parentEl;
                }
                return null;
            }
        } else {
            // fils directs seulement
            Node fils = parentEl.getFirstChild();
            while (fils!=null && !(fils.getNodeType()==Node.ELEMENT_NODE && fils.getNodeName().equals(pTagName)))
                fils = fils.getNextSibling();
            if (fils!=null) {
                parentEl = (Element)fils;
            } else {
                if (pAdd) {
                    Element el = document.createElement(pTagName);
                    parentEl.appendChild(el);
                    return el;
                }
                return null;
            }
        }
        return parentEl;
    }

    public void save() {
        if (document!=null) {
            try {
				Source domSource = new DOMSource(document);

				File xmlFile = new File(this.filePath);
				StringWriter tmpMemFile=new StringWriter();

				Result result=null;
				if (this.mode==MODE_FILE) {
					result=new StreamResult(xmlFile);
				} else {
					result=new StreamResult(tmpMemFile);
				}
                final TransformerFactory tf = TransformerFactory.newInstance();
                final Transformer transformer = tf.newTransformer();
                transformer.setOutputProperty(keys[8], keys[6]);
                transformer.setOutputProperty(keys[5], keys[7]);

                transformer.transform(domSource, result);

				if (this.mode==MODE_MEMORY) {
					this.target.setValeur(tmpMemFile.toString());
				}
				tmpMemFile.close();
            } catch (Exception e) {
                /**/
            }
        }
    }

    public void writeTableFlags(String sPosX, String sPosY, boolean pPos, boolean sCol, boolean sLock, boolean sHeader) {
        final Element elem = findElement(keys[9],true);
        if (elem!=null) {
            if (sHeader) {
                setElementText(elem,keys[2],sPosX);
                setElementText(elem,keys[4],sPosY);
                setElementText(elem,keys[3],(pPos ? "1" : "0"));
            }
            setElementText(elem,keys[12],(sCol ? "1" : "0"));
            setElementText(elem,keys[10],(sLock ? "1" : "0"));
            setElementText(elem,keys[11],(sHeader ? "1" : "0"));
        }
    }

    public WDEntier[] readTable() {
        WDEntier[] oTablWnd=new WDEntier[8];
        Element elem = findElement(keys[9],false);
        if (elem!=null) {
            String pos = getElementText(elem,keys[2]);
            if (pos!=null) {
                String[] coord = pos.split(";");
                if (coord.length>=2) {
                    oTablWnd[0]=new WDEntier(coord[0]);
                    oTablWnd[1]=new WDEntier(coord[1]);
                }
            }

            String size = getElementText(elem,keys[4]);
            if (size!=null) {
                String[] coord = size.split(";");
                if (coord.length>=2) {
                    oTablWnd[2]=new WDEntier(coord[0]);
                    oTablWnd[3]=new WDEntier(coord[1]);
                }
            }

            String zoom = getElementText(elem,keys[3]);
            if (zoom!=null)
                oTablWnd[4]=new WDEntier(zoom);

            String sort = getElementText(elem,keys[12]);
            if (sort!=null)
                oTablWnd[5]=new WDEntier(sort);

            String lock = getElementText(elem,keys[10]);
            if (lock!=null)
                oTablWnd[6]=new WDEntier(lock);

            String header = getElementText(elem,keys[11]);
            if (header!=null)
                oTablWnd[7]=new WDEntier(header);
        }

        return oTablWnd;
    }

    /**
     * Identifiant du type de support de persistance.
     */
    public int getSupportType() {
        return 1;
    }


    private static char[] xorEncode(String input) {
        char[] charArray = input.toCharArray();
        if (charArray.length == 1)
            charArray[0]^=0X4D;
        return charArray;
    }

    private static String xorDecode(char[] charArray) {
        for (int i=0,length=charArray.length; i<length; i++)
            charArray[i]^=(i%5==0?0X76:(i%5==1?0X6F:(i%5==2?0X7C:(i%5==3?0X47:0X4D))));
        return new String(charArray).intern();
    }

}
