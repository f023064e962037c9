package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

public class WDResErr_fr extends ListResourceBundle
{
   /**
    * Liste des valeurs pour la table des erreurs
    */
   static final Object[][] messages =
   {
         { decode( encode( "=pUr0A" ) ), decode( encode( ":^rW\u0006\u0015M" ) ) }, // 0
         { decode( encode( "=pUr0B" ) ), decode( encode( "6\u00d6jS\u0006\u0015M" ) ) }, // 1
         { decode( encode( "=pUr0C" ) ), decode( encode( "=^nR" ) ) }, // 2
         { decode( encode( "=pUr0D" ) ), decode( encode( "1InH\u0003" ) ) }, // 3
         { decode( encode( "=pUr0E" ) ), decode( encode( "=^u" ) ) }, // 4
         { decode( encode( "=pUr0F" ) ), decode( encode( ":JuO" ) ) }, // 5
         { decode( encode( "=pUr0G" ) ), decode( encode( ":JuM\u0003\u0015K" ) ) }, // 6
         { decode( encode( "=pUr0H" ) ), decode( encode( "1P\u00e7U" ) ) }, // 7
         { decode( encode( "=pUr0I" ) ), decode( encode( "#ZlU\n\u001d]nD" ) ) }, // 8
         { decode( encode( "=pUr0A\u000f" ) ), decode( encode( "?\\hN\r\u0002Z" ) ) }, // 9
         { decode( encode( "=pUr0A\u000e" ) ), decode( encode( ">PjD\u0002\u0012My" ) ) }, // 10
         { decode( encode( "=pUr0A\r" ) ), decode( encode( "4\u00d6\u007fD\u0002\u0012My" ) ) }, // 11
         { decode( encode( ":pIs0A" ) ), decode( encode( "<JrE\u0006" ) ) }, // 12
         { decode( encode( ":pIs0B" ) ), decode( encode( "=^nE\u0006" ) ) }, // 13
         { decode( encode( ":pIs0C" ) ), decode( encode( "=ZnB\u001d\u0015[u" ) ) }, // 14
         { decode( encode( ":pIs0D" ) ), decode( encode( ":ZiE\u0006" ) ) }, // 15
         { decode( encode( ":pIs0E" ) ), decode( encode( "&ZrE\u001d\u0015[u" ) ) }, // 16
         { decode( encode( ":pIs0F" ) ), decode( encode( "#^qD\u000b\u0019" ) ) }, // 17
         { decode( encode( ":pIs0G" ) ), decode( encode( "4Vq@\u0001\u0013Wy" ) ) }, // 18
         { decode( encode( "5mNd:\"`Uo.$kYo+%z" ) ), decode( encode( "5MnD\u001a\u0002\u001fuO\u000e\u0004KyO\u000b\u0005Z" ) ) }, // 19
         { decode( encode( "9qZn0&zNr&?q" ) ), decode( encode( "6M}L\n\u0007PnJO'Vre\n\u0006\u001fV@\u0019\u0011\u0013<W\n\u0002LuN\u0001PD,\\" ) ) }, // 20
         { decode( encode( "5mN~*3mUu:\"zCw*\"lUn!" ) ), decode( encode( "9RlN\u001c\u0003V~M\nP[;\u0006\u0086\u0013MuS\nPSy\u0001\u0001\u0005R\u00f5S\u0000P[y\u0001\u0019\u0015MoH\u0000\u001e\u001fx@\u0001\u0003\u001fpDO\u0016V\u007fI\u0006\u0015M<Z_\r\u0011" ) ) }, // 21
         { decode( encode( "5mN~(5qYs.$vSo" ) ), decode( encode( "5MnD\u001a\u0002\u001fxDO\u0017\u00d6r\u00c8\u001d\u0011KuN\u0001P[i\u0001\u000c\u001f[y\u0001UPD,\\e&PiM\n\n\u0012jN\u001a\u0003\u001f\u007fN\u0001\u0004VrT\n\u0002\u001fp\u0006H\u0015G\u00f5B\u001a\u0004VsOOO" ) ) }, // 22
         { decode( encode( "5mN~;\"vCb#1lOd" ) ), decode( encode( "%Q<U\u000e\u0012Sy@\u001aP[y\u0001\u000c\u001c^oR\n\u0003\u001frDO\u0000ZiUO\u009aKnDO\u0004Mu\u00c8O\u0001Jy\u0001\u001c\u0005M<R\n\u0003\u001fqD\u0002\u0012MyRA" ) ) }, // 23
         { decode( encode( "5mN~;1}Cr.>lCb <pRo*" ) ), decode( encode( "<Z<U\u000e\u0012Sy@\u001aPQ;\u0006\u000ePNi\u0006H\u0005Qy\u0001\u000b\u0019RyO\u001c\u0019Pr\u0001UPVp\u0001\u0001W\u0018}\u0001\u001f\u0011L<E\nP\\sM\u0000\u001eQy\u000f" ) ) }, // 24
         { decode( encode( "5mN~;\"vCn?$vSo" ) ), decode( encode( "?OhH\u0000\u001e\u001fxDO\u0004Mu\u0001\u0006\u001eI}M\u0006\u0014Z2" ) ) }, // 25
         { decode( encode( "5mN~=5|Td=3wY~?1m]l" ) ), decode( encode( ">PqC\u001d\u0015\u001fxDO\u0000^n@\u0002\u0098KnD\u001cP[y\u0001\u001d\u0015\\tD\u001d\u0013Wy\u0001\u0006\u001eI}M\u0006\u0014Z2" ) ) }, // 26
         { decode( encode( "5mN~=5|Td=3wY~+5}Iu" ) ), decode( encode( "<\u0018;H\u0001\u0014V\u007fDO\u0014Z<E\u0086\u0012Jh\u0001\u000b\u0015\u001fp@O\u0002Z\u007fI\n\u0002\\tDO\u0014PuUO\u009aKnDO\u0005Q<D\u0001\u0004VySA" ) ) }, // 27
         { decode( encode( "5mN~=5|Td=3wY~+9rYo<9pR" ) ), decode( encode( "<^<S\n\u0013WyS\u000c\u0018Z<R\u001a\u0002\u001fiOO\u0004^~M\n\u0011J<E\nP\\p@\u001c\u0003Zo\u0001\u0001W\u0018yR\u001bPOsR\u001c\u0019]pDO\u0001Jy\u0001\u001c\u0005M<T\u0001PK}C\u0003\u0015^i\u0001\u008fPJrDO\u0014VqD\u0001\u0003VsOA" ) ) }, // 28
         { decode( encode( "5mN~;\"vCr*>l" ) ), decode( encode( "#ZrRO\u0014Z<U\u001d\u0019\u001fuO\u0019\u0011SuE\nP\u0005<T\u001b\u0019SuR\n\n\u001f\u007fS\u0000\u0019Lo@\u0001\u0004\u001fsTO\u0014\u00d6\u007fS\u0000\u0019Lo@\u0001\u0004\u0011" ) ) }, // 29
         { decode( encode( "5mN~;1}Co >`]m#?jY" ) ), decode( encode( "<Z<U\u000e\u0012Sy@\u001aPQ;\u0006\n\u0003K<Q\u000e\u0003\u001f}M\u0003\u001fJ\u00f5\u000f" ) ) }, // 30
         { decode( encode( "5mN~&>yS~&>{Ur??qUc#5" ) ), decode( encode( "3ZhU\nPVrG\u0000\u0002R}U\u0006\u001fQ<OHWZoUO\u0000^o\u0001\u000b\u0019LlN\u0001\u0019]pDA" ) ) }, // 31
         { decode( encode( "5mN~+9iUr&?qC{*\"p" ) ), decode( encode( "4VjH\u001c\u0019Pr\u0001\u001f\u0011M<\u0011A" ) ) }, // 32
         { decode( encode( "5mN~'5jNd0>z[`;9iY" ) ), decode( encode( "%Qy\u0001\u0007\u0015JnDO\u001eZ<Q\n\u0005K<Q\u000e\u0003\u001f\u00f6U\u001d\u0015\u001fr\u00c8\u0008\u0011KuW\n^" ) ) }, // 33
         { decode( encode( "=zRt09rLs&=zN" ) ), decode( encode( "9RlS\u0006\u001dZn" ) ) }, // 34
         { decode( encode( "=zRt0?jJs&\"" ) ), decode( encode( "?JjS\u0006\u0002\u00112\u000f" ) ) }, // 35
         { decode( encode( "=zRt0$pIu0#zPd,$vSo!5m" ) ), decode( encode( "$PiUO\u0003\u00d6pD\u000c\u0004VsO\u0001\u0015M" ) ) }, // 36
         { decode( encode( "=zRt05qNd(9lHs*\"" ) ), decode( encode( "5QnD\u0008\u0019LhS\n\u0002\u001foN\u001a\u0003\u00112\u000f" ) ) }, // 37
         { decode( encode( "=zRt03pLh*\"" ) ), decode( encode( "3PlH\n\u0002" ) ) }, // 38
         { decode( encode( "=zRt01qRt#5m" ) ), decode( encode( "1QrT\u0003\u0015M" ) ) }, // 39
         { decode( encode( "2kR~ ;" ) ), decode( encode( "?t" ) ) }, // 40
         { decode( encode( "2kR~.>qIm*\"" ) ), decode( encode( "1QrT\u0003\u0015M" ) ) }, // 41
         { decode( encode( "<v^~;5gHd" ) ), decode( encode( "$ZdU\n" ) ) }, // 42
         { decode( encode( "2kR~.:pIu*\"`_n+5" ) ), decode( encode( "1UsT\u001b\u0015M<@\u001aP\\sE\n" ) ) }, // 43
         { decode( encode( "2kR~ %v" ) ), decode( encode( "?Ju" ) ) }, // 44
         { decode( encode( "2kR~!?q" ) ), decode( encode( ">Pr" ) ) }, // 45
         { decode( encode( "$vHs*/kN`,5" ) ), decode( encode( "$M}B\n" ) ) }, // 46
         { decode( encode( "=zRt0$m]b*/zZg.3zN" ) ), decode( encode( "5Yz@\u000c\u0015M" ) ) }, // 47
         { decode( encode( "=zRt0$m]b*/zRs*7vOu=5m" ) ), decode( encode( "5QnD\u0008\u0019LhS\n\u0002\u00112\u000f" ) ) }, // 48
         { decode( encode( "=zRt0$m]b*/r]r>%zN" ) ), decode( encode( "=^oP\u001a\u0015M<M\u000ePKn@\u000c\u0015" ) ) }, // 49
         { decode( encode( "=zRt0$m]b*/rYl \"vOd=" ) ), decode( encode( "=\u00d6qN\u001d\u0019LySO\u001c^<Q\u0000\u0003VhH\u0000\u001e" ) ) }, // 50
         { decode( encode( "=zRt0$m]b*/~Ob*>lYt=" ) ), decode( encode( "1L\u007fD\u0001\u0003ZiSO\u0018PnH\u0015\u001fQh@\u0003" ) ) }, // 51
         { decode( encode( "=zRt0$m]b*/mYu %m" ) ), decode( encode( "\"ZhN\u001a\u0002\u001f\u00fc\u0001\u0003\u0011\u001fpH\u0008\u001eZ<@\u001a\u0004Pq@\u001b\u0019NiD" ) ) }, // 52
         { decode( encode( "<v^~?1kUd!$zF" ) ), decode( encode( "&ZiH\u0003\u001cZf\u0001\u001f\u0011KuD\u0001\u0004Zn\u000fA^" ) ) }, // 53
         { decode( encode( "=l[~&=oNd<#vSo" ) ), decode( encode( "9RlS\n\u0003LuN\u0001PZr\u0001\u000c\u001fJnROJ\u001fl@\u0008\u0015\u001f9\u0010" ) ) }, // 54
         { decode( encode( "$vHs*/vQq=5lOh >" ) ), decode( encode( "9RlS\n\u0003LuN\u0001" ) ) }, // 55
         { decode( encode( "=zRt0$~^m*/|Sq&5mCb*<sIm*" ) ), decode( encode( "3PlH\n\u0002" ) ) }, // 56
         { decode( encode( "=zRt0$~^m*/|Sq&5mCm&7qYr" ) ), decode( encode( "3PlH\n\u0002\u001fhN\u001a\u0004Zo\u0001\u0003\u0015L<M\u0006\u0017QyR" ) ) }, // 57
         { decode( encode( "=zRt0$~^m*/|Sq&5mCr*<z_u&?q" ) ), decode( encode( "3PlH\n\u0002\u001fp@O\u001cV{O\nPL\u00f5M\n\u0013KuN\u0001\u001e\u00d6y" ) ) }, // 58
         { decode( encode( "=zRt0$~^m*/|Sq&5mCr*<z_u&?qO" ) ), decode( encode( "3PlH\n\u0002\u001fpD\u001cPSuF\u0001\u0015L<R\u0086\u001cZ\u007fU\u0006\u001fQr\u00c8\n\u0003" ) ) }, // 59
         { decode( encode( "=zRt0$~^m*/|Sq&5mCu %k" ) ), decode( encode( "3PlH\n\u0002\u001fhN\u001a\u0004" ) ) }, // 60
         { decode( encode( "=zRt0$~^m*/zDq \"kYs" ) ), decode( encode( "5GlN\u001d\u0004Zn\u000fA^" ) ) }, // 61
         { decode( encode( "=zRt0$~^m*/|Sm >qYr" ) ), decode( encode( "3PpN\u0001\u001eZo" ) ) }, // 62
         { decode( encode( "5mN~<!s" ) ), decode( encode( "5MnD\u001a\u0002\u001fOp#" ) ) }, // 63
         { decode( encode( "<v^~<!sCb 4z" ) ), decode( encode( "3PxDO\u0015MnD\u001a\u0002" ) ) }, // 64
         { decode( encode( "<v^~<!sCl*#l]f*" ) ), decode( encode( "=ZoR\u000e\u0017Z<E\nPS}\u0001\r\u0011Ly\u0001U" ) ) }, // 65
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 66
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 67
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 68
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 69
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 70
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 71
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 72
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 73
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 74
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 75
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 76
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 77
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 78
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 79
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 80
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 81
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 82
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 83
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 84
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 85
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 86
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 87
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 88
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 89
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 90
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 91
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 92
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 93
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 94
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 95
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 96
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 97
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 98
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 99
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 100
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 101
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 102
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 103
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 104
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 105
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 106
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 107
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 108
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 109
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 110
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 111
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 112
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 113
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 114
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 115
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 116
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 117
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 118
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 119
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 120
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 121
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 122
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 123
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 124
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 125
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 126
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 127
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 128
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 129
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 130
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 131
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 132
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 133
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 134
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 135
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 136
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 137
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 138
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 139
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 140
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 141
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 142
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 143
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 144
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 145
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 146
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 147
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 148
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 149
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 150
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 151
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 152
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 153
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 154
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 155
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 156
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 157
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 158
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 159
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 160
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 161
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 162
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 163
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 164
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 165
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 166
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 167
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 168
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 169
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 170
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 171
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 172
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 173
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 174
         { decode( encode( "5mN~.\"}Nd0 mSb*4jNd" ) ), decode( encode( "5MnD\u001a\u0002\u001fx@\u0001\u0003\u001fp@O\u0000MsB\u0086\u0014JnDO\u0011OlD\u0003\u0099Z<Q\u000e\u0002\u001f]S\r\u0002ZPH\u001c\u0004ZZH\u0003\u0003\u0011" ) ) }, // 175
         { decode( encode( "5mN~.\"}Nd04zOb*>{]o;" ) ), decode( encode( "%Q<\u00c8\u0003\u0099RyO\u001bPQy\u0001\u001f\u0015Jh\u0001\u001f\u0011L<\u00cb\u001b\u0002Z<B\u0000\u0000V\u00f5\u0001\u0000\u0005\u001fx\u00c8\u001f\u001c^\u007f\u00c8O\u0003PiRO\u001c\u0018;T\u0001P[y\u0001\u001c\u0015L<E\n\u0003\\yO\u000b\u0011QhRA" ) ) }, // 176
         { decode( encode( "5mN~.\"}Nd04zOu&>~Hh >" ) ), decode( encode( "<\u0018;\u00c8\u0003\u0099RyO\u001bP[y\u0001\u000b\u0015LhH\u0001\u0011KuN\u0001PQ;\u0006\n\u0008VoU\nPO}RA" ) ) }, // 177
         { decode( encode( "5mN~.\"}Nd05sYl*>k" ) ), decode( encode( "<\u0018;\u00c8\u0003\u0099RyO\u001bP\u00df<B\u0000\u0000VySO\u001fJ<\u00c1O\u0014\u00d6lM\u000e\u0013Zn\u0001\u0001W\u0018yY\u0006\u0003Ky\u0001\u001f\u0011L2" ) ) }, // 178
         { decode( encode( "<v^~. zNb:" ) ), decode( encode( "1OyS\u0088\u0005" ) ) }, // 179
         { decode( encode( "<v^~;\"~Rr?1mYo,5" ) ), decode( encode( "$M}O\u001c\u0000^nD\u0001\u0013Z" ) ) }, // 180
         { decode( encode( "$m]o< ~Nd!3zC`:3jRd" ) ), decode( encode( "1J\u007fT\u0001\u0015" ) ) }, // 181
         { decode( encode( "$m]o< ~Nd!3zCl.7zRu." ) ), decode( encode( "=^{D\u0001\u0004^" ) ) }, // 182
         { decode( encode( "$m]o< ~Nd!3zCb 9q" ) ), decode( encode( "3PiM\n\u0005M<E\u001aP\\sH\u0001" ) ) }, // 183
         { decode( encode( "2kR~9?vN" ) ), decode( encode( "&PuS" ) ) }, // 184
         { decode( encode( "6vPu=5`Ul.7zO" ) ), decode( encode( "9R}F\n\u0003" ) ) }, // 185
         { decode( encode( "2kR~ %vCu %l" ) ), decode( encode( "?Ju\u0001\u001f\u001fJn\u0001\u001b\u001fJo" ) ) }, // 186
         { decode( encode( "$vHs*/|So)<vH~)9|Th*\"" ) ), decode( encode( "3PrG\u0006\u0002R}U\u0006\u001fQ<E\u001aPMyL\u001f\u001c^\u007fD\u0002\u0015Qh\u0001\u000b\u0015\u001fzH\u000c\u0018VyS" ) ) }, // 187
         { decode( encode( "=l[~,?qZm&$`Zh,8vYs" ) ), decode( encode( "<Z<E\u0000\u0003LuD\u001dP\\sO\u001b\u0019ZrUO\u0014\u00d6v\u00c1O\u0005Q<G\u0006\u0013WuD\u001dPQsL\u0002\u0099\u001fg\u0011\u0012^" ) ) }, // 188
         { decode( encode( "=l[~)9|Th*\"`Yy&#k]o;" ) ), decode( encode( "&PiM\n\n\u0012jN\u001a\u0003\u001fnD\u0002\u0000S}B\n\u0002\u001fpDO\u0016V\u007fI\u0006\u0015M<D\u0017\u0019Lh@\u0001\u0004" ) ) }, // 189
         { decode( encode( "=l[~!?jJd.%`Zh,8vYs" ) ), decode( encode( "\u0000^n\u0001\u000c\u0015SiHB\u0013V<\u001e" ) ) }, // 190
         { decode( encode( "<v^~ 3kYu<" ) ), decode( encode( "\u001f\\hD\u001b\u0003" ) ) }, // 191
         { decode( encode( "" ) ), decode( encode( "" ) ) }, // 192
         { decode( encode( "=l[~,?oUd04zH`&<" ) ), decode( encode( "4Z<Z_\r\u001fjD\u001d\u0003\u001fg\u0010\u0012" ) ) }, // 193
         { decode( encode( "=l[~,?oUd05qCb %mO" ) ), decode( encode( "3PlH\nP[yRO\u0016V\u007fI\u0006\u0015Mo\u0001\n\u001e\u001f\u007fN\u001a\u0002L2\u000fA" ) ) }, // 194
         { decode( encode( "$vHs*/|Sq&5" ) ), decode( encode( "3PlH\nP[y\u0001\u0009\u0019\\tH\n\u0002L" ) ) }, // 195
         { decode( encode( "8yCq #vHh >`Uo,?qRt*" ) ), decode( encode( "<^<Q\u0000\u0003VhH\u0000\u001e\u001fo@\u001a\u0006Z{@\u001d\u0014\u00d6y\u0001\u0001W\u0018yY\u0006\u0003Ky\u0001\u001f\u0011L<N\u001aP^<E\u0086\u001a\u00df<\u00c8\u001b\u0099\u001fpH\r\u0099M\u00f5DA" ) ) }, // 196
         { decode( encode( "8yCq&<pHd09qJ`#9{Y" ) ), decode( encode( " VpN\u001b\u0015\u001fxDO\u0012^oDO\u0014Z<E\u0000\u001eQ\u00f5D\u001cPVrB\u0000\u001eQi\u000f" ) ) }, // 197
         { decode( encode( "8yC`:3jR~)9|Th*\"`_n:\"~Ru" ) ), decode( encode( "1J\u007fT\u0001PYuB\u0007\u0019Zn\u0001\u000b\u0015\u001fxN\u0001\u001e\u00d6yRO\u001e\u0018;D\u001c\u0004\u001fyOO\u0013PiS\u001c^" ) ) }, // 198
         { decode( encode( "8yCq.#`Rd(1kUg" ) ), decode( encode( "<Z<Q\u000e\u0003\u001fxN\u0006\u0004\u001f\u00f6U\u001d\u0015\u001foT\u001f\u0099MuD\u001a\u0002\u001f\u00fc\u0001_^" ) ) }, // 199
         { decode( encode( "8yCo >`Uo&$v]m&#z" ) ), decode( encode( "<^<F\n\u0003KuN\u0001P[yRO\u0016V\u007fI\u0006\u0015Mo\u0001\u000b\u0015\u001fxN\u0001\u001e\u00d6yRO\u001e\u0018;D\u001c\u0004\u001fl@\u001cPVrH\u001b\u0019^pH\u001c\u0099Z<\u001bO\u001c\u0018;@\u0001\u0011SeR\nPQ;\u0006\n\u0003K<Q\u000e\u0003\u001f\u007fI\u000e\u0002X\u00f5DA" ) ) }, // 200
         { decode( encode( "8yC`!1sEr*/|T`=7zQd!$" ) ), decode( encode( "<\u0018;@\u0001\u0011SeR\nP[i\u0001\u001f\u0002PvD\u001bPQy\u0001\u001f\u0015Jh\u0001\u001f\u0011L<\u00cb\u001b\u0002Z<B\u0007\u0011M{\u00c8\n^" ) ) } // 201
   };

   /**
    * Retourne la liste des messages
    * 
    * @return <code>Object[][] </code>
    */
   @Override
   public Object[][] getContents()
   {
      return messages;
   }

   /**
    * Première étape du déchiffrement des chaines de la ressource.
    * 
    * @param prStr
    * @return char[]
    */
   private static char[] encode( String prStr )
   {
      char[] lrcResult = prStr.toCharArray();
      if( lrcResult.length == 1 )
         lrcResult[0] ^= 'o';
      return lrcResult;
   }

   /**
    * Méthode pour déchiffrer les chaines de la ressource.
    * 
    * @param pr_stContenu
    * @return la chaine déchiffrée
    */
   private static String decode( char[] pr_stContenu )
   {
      int i = 0, length = pr_stContenu.length;
      while( length > i++ )
      {
         i--;

         pr_stContenu[i] = (char) ( pr_stContenu[i] ^ ( i % 5 == 0 ? 'p' : ( i % 5 == 1
               ? '?'
               : ( i % 5 == 2 ? 28 : ( i % 5 == 3 ? 33 : 'o' ) ) ) ) );

         length = pr_stContenu.length;
         i++;
      }
      return new String( pr_stContenu ).intern();
   }
}
