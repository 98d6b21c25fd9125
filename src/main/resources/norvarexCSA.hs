<?xml version="1.0" encoding="ISO-8859-1"?>
<!DOCTYPE helpset PUBLIC "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN" "http://java.sun.com/products/javahelp/helpset_2_0.dtd">
<helpset version="2.0">
  <title>Norvarex (&#353;olska razli&#269;ica) - pomo&#269;</title>
  <maps><homeID>top</homeID><mapref location="help/norvarexCSA/Map.jhm"/></maps>
  <view><name>TOC</name><label>Vsebina</label><type>javax.help.TOCView</type><data>help/norvarexCSA/TOC.xml</data></view>
</helpset>
